// Stand-in for the platform's LocaleXmlAdapter: binds a Locale as its language tag (en-US).
package com.pb.spectrum.api.datetime.jaxb;

import java.util.Locale;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocaleXmlAdapter extends XmlAdapter<String, Locale> {
    @Override
    public Locale unmarshal(String value) {
        return value == null || value.isEmpty() ? null : Locale.forLanguageTag(value);
    }

    @Override
    public String marshal(Locale value) {
        return value == null ? null : value.toLanguageTag();
    }
}
