// Stand-in for the platform's DateTimeCalendarAdapter: binds a DateTime as xs:dateTime.
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.DateTime;

import java.util.GregorianCalendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateTimeCalendarAdapter extends XmlAdapter<XMLGregorianCalendar, DateTime> {
    @Override
    public DateTime unmarshal(XMLGregorianCalendar value) {
        return value == null ? null : new DateTime(value.toGregorianCalendar().getTime());
    }

    @Override
    public XMLGregorianCalendar marshal(DateTime value) throws Exception {
        if (value == null) {
            return null;
        }
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(value);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
    }
}
