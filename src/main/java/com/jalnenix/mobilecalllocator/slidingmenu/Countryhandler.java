/*
 * SAX handler that turns each eachcountry element into a Cdata holding the text of its country,
 * isocode, ccode and cimage children. startElement raises the flag for a child and resets that
 * child's string. characters appends text while the flag is up, and endElement lowers it. The end
 * of eachcountry adds a Cdata built from the four current strings to the static cDetails list.
 * Elements are matched by localName, which SAX parsers fill in only when namespace processing is
 * on.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public  class Countryhandler extends DefaultHandler {
	
    private boolean in_codes = false;
    private boolean in_eachcountry = false;
    private boolean in_country = false;
    private boolean in_isocode = false;
    public String country;
    public String isocode;
    private boolean in_ccode = false;
    private boolean in_cimage = false;
    public String ccode;
    public String cimage;

    /**
     * Static, so every handler instance shares it; nothing here clears it, so each parse appends
     * to the entries left by earlier parses.
     */
    public static List<Cdata> cDetails = new ArrayList<Cdata>();

    public static List<Cdata> getcDetails() {
            return cDetails;
    }


    @Override
    public void characters(char[] ch, int start, int length) {
            // Each call appends this chunk of text, since the parser may split one element's text.
            // The flag that is set names the child element that is currently open.
            if(in_country){
            	country += new String(ch, start, length);
            }else if (in_isocode){
            	isocode += new String(ch, start, length);   
            }else if(in_ccode){
            	ccode += new String(ch, start, length);
            }else if(in_cimage){
            	cimage += new String(ch, start, length);

            }

    }

    @Override
    public void endElement(String uri, String localName, String name) {


            if (localName.equals("codes")){
                    in_codes = false;

            } else if (localName.equals("eachcountry")) {
                    // A child missing from an entry keeps the previous entry's value, or null for
                    // the first entry, because each string is reset only by its own start tag.
                    cDetails.add(new Cdata(country, isocode, ccode, cimage));
                    in_eachcountry = false;
            } else if (localName.equals("country")) {
                    in_country = false;
            } else if (localName.equals("isocode")) {
                    in_isocode = false;
            }else if (localName.equals("ccode")) {
                in_ccode = false;
        }else if (localName.equals("cimage")) {
            in_cimage = false;
    }

    }

    @Override
    public void startElement(String uri, String localName, String name,
                    Attributes attributes) {


            if (localName.equals("codes")) {
                    in_codes = true;

            }else if (localName.equals("eachcountry")) {
                    in_eachcountry = true;
            } else if (localName.equals("country")) {
                    in_country = true;
                    country = "";
            } else if (localName.equals("isocode")) {
                    in_isocode = true;
                    isocode = "";
            }else if (localName.equals("ccode")) {
                in_ccode = true;
                ccode = "";
        }else if (localName.equals("cimage")) {
        in_cimage = true;
        cimage = "";
}
    }

}
