// Stand-in for the platform's TimeCalendarAdapter: binds a Time as xs:time.
package com.pb.spectrum.api.datetime.jaxb;

import com.pb.spectrum.api.datetime.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimeCalendarAdapter extends XmlAdapter<XMLGregorianCalendar, Time> {
    @Override
    public Time unmarshal(XMLGregorianCalendar value) {
        return value == null ? null : new Time(value.toGregorianCalendar().getTime());
    }

    @Override
    public XMLGregorianCalendar marshal(Time value) throws Exception {
        if (value == null) {
            return null;
        }
        Calendar c = new GregorianCalendar();
        c.setTime(value);
        return DatatypeFactory.newInstance().newXMLGregorianCalendarTime(c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND),
                DatatypeConstants.FIELD_UNDEFINED);
    }
}
