/*
 * Reads the attributes of the element Html.fromHtml is parsing, which the tag callback does not
 * expose, by reflecting into private fields of the XMLReader. Returns a name-to-value map in which
 * a later duplicate name overwrites an earlier one.
 */
package com.gm88.v2.view.mention.html;

import android.text.Editable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class TagAttributeReader {

    public static Map<String, String> readAttributes(String tag, Editable output, XMLReader xmlReader) {

        Map<String, String> attrMap = new HashMap<>();

        try {
            // If one of these private fields is missing or inaccessible, the exception is printed
            // and the map is returned as filled so far.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object attributes = attsField.get(element);
            Field dataField = attributes.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(attributes);
            Field lengthField = attributes.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(attributes);

            // Each attribute takes five strings (URI, local name, qualified name, type, value), so
            // index i*5+1 is the name and i*5+4 the value.
            for (int i = 0; i < len; i++) {
                // 循环获取属性名，属性值
                attrMap.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return attrMap;
    }

}
