// Stand-in for the platform's DateCalendarAdapter: binds a Date as xs:date.
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Date;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateCalendarAdapter extends XmlAdapter<XMLGregorianCalendar, Date> {
    @Override
    public Date unmarshal(XMLGregorianCalendar value) {
        return value == null ? null : new Date(value.toGregorianCalendar().getTime());
    }

    @Override
    public XMLGregorianCalendar marshal(Date value) throws Exception {
        if (value == null) {
            return null;
        }
        Calendar c = new GregorianCalendar();
        c.setTime(value);
        return DatatypeFactory.newInstance().newXMLGregorianCalendarDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED);
    }
}
