/*
 * Turns downloaded map resources into in-memory objects: XML files for location config, beacons,
 * Eddystone transmitters, categories, venues and zones, a maps.json list, a plain-text version
 * number and a local actions XML file. Each parse method builds a fresh DOM from the bytes, checks
 * the root element name, then fills the MapData passed in. The methods share that MapData. The
 * beacons, transmitters, venues and zones parsers only attach items to sublocations that
 * map.findFloor resolves, and in this file only parseConfigXml adds floors to map.floors. Any
 * exception is caught, logged with its stack trace and reported as false or null. The hex helpers
 * only format bytes.
 */
package com.obtebex.naviginesdk;

import android.util.AndroidException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ObtebexFileParser {
    /**
     * Hex-encodes the whole array; a null array throws here because data.length is read first.
     */
    public static String toHex(byte[] data, char delim) {
        return toHexRange(data, 0, data.length, delim);
    }

    /**
     * String.getBytes() with no argument uses the platform default charset, so the hex result for
     * non-ASCII text depends on the device's charset.
     */
    public static String stringToHex(String string, char delim) {
        return toHex(string.getBytes(), delim);
    }

    /**
     * Writes two uppercase hex digits per byte, masked with 0xFF so negative bytes print as 80..FF
     * rather than sign-extended. For example, bytes {0x0A, 0xFF} with delim ':' give "0A:FF", and
     * with delim 0 give "0AFF".
     */
    public static String toHexRange(byte[] data, int offset, int len, char delim) {
        StringBuilder sb = new StringBuilder(len * 2);
        if (delim == 0) {
            // The loop also stops at data.length, so a len running past the end of the array is
            // clipped rather than throwing.
            for (int i = offset; i < offset + len && i < data.length; i++)
                sb.append(String.format("%02X", data[i] & 0xFF));
        } else {
            for (int i = offset; i < offset + len && i < data.length; i++)
                sb.append(String.format("%02X%c", data[i] & 0xFF, delim));
            // Each byte was written with a trailing delimiter, so the last one is dropped. The
            // length check keeps an empty range returning "" instead of throwing.
            if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Reads the actions XML at path into actions, grouping the beacons by action id. Returns true
     * only when the whole file parsed. On false the list may be empty or hold entries added before
     * the failure.
     */
    static boolean loadActions(String path, List<LocationData> actions) {
        // The caller's list is emptied even when the file is missing or invalid, so old entries
        // never survive a call.
        actions.clear();

        if (!new File(path).exists()) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, "Actions file doesn't exist!");
            return false;
        }

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new File(path)).getDocumentElement();

            // A root element with any other name is rejected before any entries are added.
            if (!docElement.getNodeName().equals("data")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted actions file (no root 'data' element)!");
                return false;
            }

            // getElementsByTagName searches descendants only, not the root itself, so this needs a
            // second data element inside the root. If that element, location or sublocations is
            // missing, item(0) returns null, and the resulting NullPointerException is caught
            // below, giving false.
            Element dataElement = (Element) docElement.getElementsByTagName("data").item(0);
            Element locationElement = (Element) dataElement.getElementsByTagName("location").item(0);
            Element sublocationsElement = (Element) locationElement.getElementsByTagName("sublocations").item(0); // список items

            // Child lists include whitespace text nodes named "#text", so filtering by node name
            // keeps only the item elements.
            NodeList items = sublocationsElement.getChildNodes();
            for (int i = 0; i < items.getLength(); i++) {
                String nodeName = items.item(i).getNodeName();
                if (!nodeName.equals("item")) continue;

                Element element = (Element) items.item(i);
                NodeList childNodes = element.getChildNodes();
                for (int i2 = 0; i2 < childNodes.getLength(); i2++) {
                    String nodeName2 = childNodes.item(i2).getNodeName();
                    if (!nodeName2.equals("beacons")) continue;

                    Element element1 = (Element) childNodes.item(i2);
                    NodeList nodeList = element1.getChildNodes();
                    for (int i3 = 0; i3 < nodeList.getLength(); i3++) {
                        String nodeName3 = nodeList.item(i3).getNodeName();
                        if (!nodeName3.equals("item")) continue;

                        Element childElement = (Element) nodeList.item(i3);
                        // One Position per beacon item. The same object is added to every action
                        // listed under this beacon, so later changes to it show in all of them.
                        Position beacon = new Position();

                        NodeList childs = childElement.getChildNodes();
                        for (int i4 = 0; i4 < childs.getLength(); i4++) {
                            // Skipping non-element nodes lets the cast below succeed on indented
                            // XML.
                            if (childs.item(i4).getNodeType() != Node.ELEMENT_NODE) continue;
                            Element item = (Element) childs.item(i4);
                            String nodeName4 = item.getNodeName();
                            // The beacon's id goes into floor, major into x and minor into y. Text
                            // that fails to parse, such as empty or non-numeric content, leaves
                            // the field at its initial value.
                            if (nodeName4.equals("id"))
                            {
                                try {beacon.floor = Integer.parseInt(item.getTextContent());}
                                catch (Throwable e) {}
                            }
                            else if (nodeName4.equals("major"))
                            {
                                try {beacon.x = Integer.parseInt(item.getTextContent());}
                                catch (Throwable e) {}
                            }
                            else if (nodeName4.equals("minor"))
                            {
                                try {beacon.y = Integer.parseInt(item.getTextContent());}
                                catch (Throwable e) {}
                            }
                            else if (nodeName4.equals("uuid"))
                            {
                                beacon.label = item.getTextContent();
                            }
                            else if (nodeName4.equals("actions"))
                            {
                                // Each item under actions becomes a LocationData. Its fields are
                                // read before deciding whether it is kept.
                                NodeList actionList = item.getChildNodes();
                                for (int i5 = 0; i5 < actionList.getLength(); i5++) {
                                    if (!actionList.item(i5).getNodeName().equals("item")) continue;

                                    Element actionItem = (Element) actionList.item(i5);
                                    LocationData action = new LocationData();
                                    NodeList preData = actionItem.getChildNodes();
                                    for (int i6 = 0; i6 < preData.getLength(); i6++) {
                                        if (preData.item(i6).getNodeType() == Node.ELEMENT_NODE) {
                                            Element data = (Element) preData.item(i6);
                                            if (data.getNodeName().equals("id")) {
                                                // continue is reached only on a successful parse. On
                                                // failure, control falls through to the remaining
                                                // name checks, which cannot match "id", so the
                                                // element is simply ignored.
                                                try {
                                                    action.venueId = Integer.parseInt(data.getTextContent());
                                                    continue;
                                                } catch (Throwable e) {
                                                }
                                            }

                                            if (data.getNodeName().equals("frequency")) {
                                                try {
                                                    action.floorCount = Integer.parseInt(data.getTextContent());
                                                    continue;
                                                } catch (Throwable e) {
                                                }
                                            }

                                            if (data.getNodeName().equals("priority")) {
                                                try {
                                                    action.sublocationCount = Integer.parseInt(data.getTextContent());
                                                    continue;
                                                } catch (Throwable e) {
                                                }
                                            }

                                            if (data.getNodeName().equals("active")) {
                                                // Only the exact text "1" counts as active; "true",
                                                // " 1" or an empty string give false.
                                                action.active = data.getTextContent().equals("1");
                                                continue;
                                            }

                                            if (data.getNodeName().equals("image")) {
                                                action.name = data.getTextContent();
                                                continue;
                                            }

                                            if (data.getNodeName().equals("title")) {
                                                action.address = data.getTextContent();
                                                continue;
                                            }

                                            if (data.getNodeName().equals("content")) {
                                                action.timezone = data.getTextContent();
                                            }
                                        }
                                    }

                                    // Actions with id 0, whether missing or unparsable, are
                                    // dropped. Ids already seen only get this beacon appended, and
                                    // the new object's other fields are discarded. For example,
                                    // beacon A listing actions 5 and 7, then beacon B listing 5,
                                    // gives two entries: 5 with [A, B] and 7 with [A].
                                    if (action.venueId != 0) {
                                        int j;
                                        // Linear search for an existing entry with the same id. It
                                        // stops at the first match, so j == actions.size() means
                                        // the id is new.
                                        for (j = 0; j < actions.size() && actions.get(j).venueId != action.venueId; j++) ;

                                        if (j < actions.size()) {
                                            actions.get(j).items.add(beacon);
                                        } else {
                                            action.items.add(beacon);
                                            actions.add(action);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Logs a summary only after the whole tree has been walked, so every action's beacon
            // count is final.
            for (int i = 0; i < actions.size(); i++) {
                LocationData action = actions.get(i);
                DebugLog.log("OBTEBEX_SDK.Parser", 2, "Add Action " + action.venueId +
                        ": title='" + action.address + "' (" + action.items.size() + " beacons)");
            }
            return true;
        } catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Adds a Position for each beacon element to the matching floor's rooms list. Returns false
     * for a null map, a wrong root name or any exception.
     */
    static boolean parseBeaconsXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Location")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in beacons.xml)!");
                return false;
            }

            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);
                if (!child.getNodeName().equals("Sublocation")) continue;

                // getAttribute returns an empty string for a missing attribute, so parseInt throws
                // and sid stays 0.
                int sid = 0;
                try {sid = Integer.parseInt(child.getAttribute("id"));}
                catch (Throwable e) {}

                // Sublocations that findFloor cannot resolve are skipped whole, with no log entry.
                Floor sublocation = map.findFloor(sid);
                if (sublocation != null) {
                    NodeList childs2 = child.getChildNodes();
                    for (int j = 0; j < childs2.getLength(); j++) {
                        if (!childs2.item(j).getNodeName().equals("beacon")) continue;

                        Element element = (Element) childs2.item(j);
                        Position beacon = new Position();
                        // Each beacon records the owning map id and sublocation id, so it can be
                        // traced back once it sits in a flat list.
                        beacon.venueId = map.mapId;
                        beacon.level = sublocation.id;
                        beacon.description = element.getAttribute("name");
                        beacon.label = element.getAttribute("uuid");

                        // Each numeric attribute is parsed on its own, so one bad value leaves
                        // only that field at its default while the others are still filled.
                        try {beacon.floor = Integer.parseInt(element.getAttribute("id"));}
                        catch (Throwable e)  {}

                        try {beacon.x = Integer.parseInt(element.getAttribute("major"));}
                        catch (Throwable e)  {}

                        try {beacon.y = Integer.parseInt(element.getAttribute("minor"));}
                        catch (Throwable e)  {}

                        try {beacon.type = Integer.parseInt(element.getAttribute("power"));}
                        catch (Throwable e)  {}

                        // kx and ky are multiplied by the floor's offsetX and offsetY, which
                        // parseConfigXml reads from width_meters and height_meters. For example,
                        // kx 0.25 on a 40-wide floor gives 10.
                        try {beacon.latitude = sublocation.offsetX * Float.parseFloat(element.getAttribute("kx"));}
                        catch (Throwable e)  {}

                        try {beacon.longitude = sublocation.offsetY * Float.parseFloat(element.getAttribute("ky"));}
                        catch (Throwable e)  {}

                        // Only beacons whose id attribute parsed to a positive number are kept;
                        // the others are silently dropped.
                        if (beacon.floor > 0) {
                            sublocation.rooms.add(beacon);
                            DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                                    ": adding beacon '"  + beacon.description  +
                                    "': uuid="           + beacon.label        +
                                    ", major="           + beacon.x            +
                                    ", minor="           + beacon.y            +
                                    ", power="           + beacon.type         +
                                    ", x="               + beacon.latitude     +
                                    ", y="               + beacon.longitude);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Adds one SearchOptions.Builder to map.markers per Category element with a positive id. The
     * root must be Categories.
     */
    static boolean parseCategoriesXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        SearchOptions.Builder marker;
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Categories")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in categories.xml)!");
                return false;
            }

            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);
                if (!child.getNodeName().equals("Category")) continue;

                // A fresh builder per category, so no field carries over from the previous
                // element.
                marker = new SearchOptions.Builder();

                try {marker.limit = Integer.parseInt(child.getAttribute("id"));
                }
                catch (Throwable e) {}

                // A missing or non-numeric id leaves limit at the builder's initial value. The
                // category is kept only when that value ends up above zero.
                if (marker.limit > 0)
                {
                    NodeList list = child.getChildNodes();
                    for (int j = 0; j < list.getLength(); j++) {
                        if (list.item(j).getNodeType() != Node.ELEMENT_NODE) continue;
                        Element item = (Element) list.item(j);
                        // If a category has several name children, the last one wins.
                        if (item.getTagName().equals("name")) {
                            marker.query = item.getTextContent();
                        }
                    }
                    DebugLog.log("OBTEBEX_SDK.Parser", 2, "Adding category '" + marker.query + "'");
                    map.markers.add(marker);
                }
                else DebugLog.log("OBTEBEX_SDK.Parser", 2, "Invalid category identifier (categories.xml)!");
            }
            return true;
        } catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Reads the location header and its sublocations into map: sets mapId and name, and appends a
     * Floor per Sublocation to map.floors. It is the method in this file that fills map.floors.
     */
    static boolean parseConfigXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Location")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in config.xml)!");
                return false;
            }

            try {
                // mapId is written before validation, so a failed call can still leave an invalid
                // mapId on the map.
                map.mapId = Integer.parseInt(docElement.getAttribute("id"));
            } catch (Throwable e) {}

            // The AndroidException is caught by the outer catch, so an id that is missing or not
            // positive yields false rather than reaching the caller.
            if (map.mapId <= 0) {
                throw new AndroidException("Invalid location identifier (config.xml)");
            }

            map.name = docElement.getAttribute("name");
            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);

                if (child.getNodeName().equals("Description")) {
                    String value = child.getNodeValue();
                } else if (child.getNodeName().equals("Sublocation")) {
                    Floor sublocation = new Floor();

                    try {sublocation.id = Integer.parseInt(child.getAttribute("id"));
                    }
                    catch (Throwable e) {}

                    // Every sublocation must have a positive id. One bad entry aborts the whole
                    // call, and floors added before it stay in map.floors.
                    if (sublocation.id <= 0)
                        throw new AndroidException("Invalid sublocation identifier (config.xml)");

                    sublocation.name = child.getAttribute("name");
                    // Each floor stores the owning location id, copied from mapId, which was
                    // validated above.
                    sublocation.number = map.mapId;

                    NodeList list = child.getChildNodes();
                    for (int j = 0; j < list.getLength(); j++) {
                        if (list.item(j).getNodeType() != Node.ELEMENT_NODE) continue;
                        Element item = (Element) list.item(j);
                        if (item.getNodeName().equals("Files"))
                        {
                            NodeList entryList = item.getChildNodes();
                            for (int k = 0; k < entryList.getLength(); k++) {
                                // Any File type other than SVG, PNG, JPG or JPEG is ignored.
                                if (!entryList.item(k).getNodeName().equals("File")) continue;
                                Element entry = (Element) entryList.item(k);
                                String fileName = entry.getAttribute("name");
                                // Each type stores the file name in its own field, but all types
                                // write the same image field. The last matching File in document
                                // order decides the image. map.uuid is read here, not set, so it
                                // must be assigned before this call.
                                if (entry.getAttribute("type").equals("SVG"))
                                {
                                    sublocation.code = fileName;
                                    sublocation.image = new SubLocationImage(SubLocationImage.ImageType.SVG, fileName, map.uuid);
                                }
                                if (entry.getAttribute("type").equals("PNG"))
                                {
                                    sublocation.title = fileName;
                                    sublocation.image = new SubLocationImage(SubLocationImage.ImageType.PNG, fileName, map.uuid);
                                }
                                if (entry.getAttribute("type").equals("JPG") || entry.getAttribute("type").equals("JPEG"))
                                {
                                    sublocation.comment = fileName;
                                    sublocation.image = new SubLocationImage(SubLocationImage.ImageType.JPG, fileName, map.uuid);
                                }
                            }
                        }
                        else if (item.getNodeName().equals("Metrics"))
                        {
                            // Missing Metrics attributes leave offsetX and offsetY at their
                            // initial values. The later parsers multiply kx and ky by these
                            // values.
                            if (item.hasAttribute("width_meters"))
                            {
                                try {sublocation.offsetX = Float.parseFloat(item.getAttribute("width_meters"));}
                                catch (Throwable e) {}
                            }

                            if (item.hasAttribute("height_meters"))
                            {
                                try {sublocation.offsetY = Float.parseFloat(item.getAttribute("height_meters"));}
                                catch (Throwable e) {}
                            }
                        }
                        else if (item.getNodeName().equals("GPS"))
                        {
                            if (item.hasAttribute("latitude_deg"))
                            {
                                try {
                                    Float.parseFloat(item.getAttribute("latitude_deg"));
                                } catch (Throwable ignored) {
                                }
                            }
                            if (item.hasAttribute("longitude_deg"))
                            {
                                try {
                                    Float.parseFloat(item.getAttribute("longitude_deg"));
                                } catch (Throwable ignored) {
                                }
                            }
                            // The azimuth_deg value is stored in altitude, and the log below
                            // prints it as azimuth.
                            if (item.hasAttribute("azimuth_deg"))
                            {
                                try {sublocation.altitude = Float.parseFloat(item.getAttribute("azimuth_deg"));}
                                catch (Throwable e) {}
                            }
                        }
                    }

                    // Only negative sizes are rejected; a zero width or height passes.
                    if (sublocation.offsetX < 0 || sublocation.offsetY < 0)
                        throw new AndroidException("Invalid sublocation size (config.xml)");

                    DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                            " (" + sublocation.name + "): svg='" + sublocation.code +
                            "', png='" + sublocation.title + "', jpg='" + sublocation.comment +
                            "', width=" + sublocation.offsetX + ", height=" + sublocation.offsetY +
                            ", azimuth=" + sublocation.altitude);
                    // The floor is appended only after all its checks pass, so the floors already
                    // in the list are complete.
                    map.floors.add(sublocation);
                }
            }
            return true;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Builds a LocationInfo for each element of the maps array. Returns null on any error, so a
     * single malformed entry discards the whole list. An empty array gives an empty list.
     */
    static List<LocationInfo> parseMapsJson(byte[] bytes) {
        try {
            List<LocationInfo> maps = new ArrayList<>();
            // new String(bytes) decodes with the platform default charset.
            JSONObject jsonRoot = new JSONObject(new String(bytes));
            JSONArray mapList = jsonRoot.getJSONArray("maps");
            if (mapList == null) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted maps.json!");
                return null;
            }

            for (int i = 0; i < mapList.length(); i++) {
                // getInt and getString throw JSONException when a key is missing or the wrong
                // type. The catch below turns that into null.
                JSONObject item = mapList.getJSONObject(i);
                int mapId = item.getInt("id");
                int version = item.getInt("version");
                String mapName = item.getString("title");
                String mapUuid = item.getString("description");
                maps.add(new LocationInfo(mapId, version, mapName, mapUuid));
            }

            return maps;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Adds a LocationKey for each eddystone element to the matching floor's markers list, taking
     * namespaceId and instanceId as its primary and secondary keys.
     */
    static boolean parseTransmittersXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Location")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in transmitters.xml)!");
                return false;
            }

            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);
                if (!child.getNodeName().equals("Sublocation")) continue;

                int sid = 0;
                try {sid = Integer.parseInt(child.getAttribute("id"));}
                catch (Throwable e) {}

                // As with beacons, sublocations that findFloor cannot resolve are skipped without
                // a log entry.
                Floor sublocation = map.findFloor(sid);
                if (sublocation != null) {
                    NodeList childs2 = child.getChildNodes();
                    for (int j = 0; j < childs2.getLength(); j++) {
                        if (!childs2.item(j).getNodeName().equals("eddystone")) continue;

                        Element element = (Element) childs2.item(j);
                        LocationKey transmitter = new LocationKey();
                        transmitter.name = element.getAttribute("name");
                        transmitter.primary = element.getAttribute("namespaceId");
                        transmitter.secondary = element.getAttribute("instanceId");

                        try {transmitter.floor = Integer.parseInt(element.getAttribute("id"));}
                        catch (Throwable e)  {}

                        try {transmitter.index = Integer.parseInt(element.getAttribute("power"));}
                        catch (Throwable e)  {}

                        // Positions are scaled the same way as beacons: a relative kx times the
                        // floor's offsetX. For example, 0.5 × 20 gives 10.
                        try {transmitter.offsetX = sublocation.offsetX * Float.parseFloat(element.getAttribute("kx"));}
                        catch (Throwable e)  {}

                        try {transmitter.offsetY = sublocation.offsetY * Float.parseFloat(element.getAttribute("ky"));}
                        catch (Throwable e)  {}

                        // Only transmitters with a positive id attribute are kept.
                        if (transmitter.floor > 0) {
                            sublocation.markers.add(transmitter);
                            DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                                    ": adding eddystone '"  + transmitter.name      +
                                    "': namespaceId="       + transmitter.primary   +
                                    ", instanceId="         + transmitter.secondary +
                                    ", power="              + transmitter.index     +
                                    ", x="                  + transmitter.offsetX   +
                                    ", y="                  + transmitter.offsetY);
                        }
                    }
                }
            }
            return true;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Adds a SearchOptions entry for each Venue element with a positive id to the matching floor's
     * zones list. The venue's name text becomes query.
     */
    static boolean parseVenuesXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Location")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in venues.xml)!");
                return false;
            }

            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);
                if (!child.getNodeName().equals("Sublocation")) continue;

                int sid = 0;
                try {sid = Integer.parseInt(child.getAttribute("id"));}
                catch (Throwable e) {}

                Floor sublocation = map.findFloor(sid);
                if (sublocation != null) {
                    NodeList nodeList = child.getChildNodes();
                    for (int j = 0; j < nodeList.getLength(); j++) {
                        if (!nodeList.item(j).getNodeName().equals("Venue")) continue;

                        Element element = (Element) nodeList.item(j);
                        SearchOptions venue = new SearchOptions();

                        String alias = element.getAttribute("alias");
                        // A missing or non-numeric id leaves limit at its default, and the venue
                        // is then rejected below unless that default is positive.
                        try {venue.limit = Integer.parseInt(element.getAttribute("id"));}
                        catch (Throwable e) {}

                        try {Float.parseFloat(element.getAttribute("kx"));}
                        catch (Throwable e) {}

                        try {Float.parseFloat(element.getAttribute("ky"));}
                        catch (Throwable e) {}

                        try {map.findMarker(Integer.parseInt(element.getAttribute("categoryId")));}
                        catch (Throwable e)  {}

                        if (venue.limit > 0) {
                            NodeList childs2 = element.getChildNodes();
                            for (int k = 0; k < childs2.getLength(); k++) {
                                if (childs2.item(k).getNodeType() != Node.ELEMENT_NODE) {
                                    continue;
                                }

                                Element item = (Element) childs2.item(k);
                                if (item.getTagName().equals("name")) {
                                    // Of the child elements, only name is stored on the venue, and
                                    // the last name element wins.
                                    venue.query = item.getTextContent();
                                }
                                else if (item.getTagName().equals("phone")) {
                                    String phone = item.getTextContent();
                                }
                                else if (item.getTagName().equals("image")) {
                                    String imageUrl = item.getTextContent();
                                }
                                else if (item.getTagName().equals("description")) {
                                    String descr = item.getTextContent();
                                }
                            }

                            DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                                    ": adding venue '" + venue.query + "'");
                            sublocation.zones.add(venue);
                        }
                        else DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                                    ": invalid venue identifier");
                    }
                }
            }
            return true;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Reads the whole byte array as a decimal integer into map.revision.
     */
    static boolean parseVersion(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            // revision is reset first, so any failure leaves 0 instead of the previous value.
            map.revision = 0;
            String text = new String(bytes, 0, bytes.length);
            // Integer.parseInt does not trim, so "12" gives 12 but "12\n" throws and leaves 0 with
            // a false result.
            map.revision = Integer.parseInt(text);
            return true;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Adds a Venue2 polygon for each Zone with a positive id to the matching floor's pois list.
     * Vertex coordinates are scaled by the floor size.
     */
    static boolean parseZonesXml(byte[] bytes, MapData map) {
        if (map == null) return false;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Element docElement = docBuilder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();

            if (!docElement.getNodeName().equals("Location")) {
                DebugLog.log("OBTEBEX_SDK.Parser", 1, "Invalid or corrupted map file (no 'Location' element in zones.xml)!");
                return false;
            }

            NodeList childs = docElement.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                Element child = (Element) childs.item(i);
                if (!child.getNodeName().equals("Sublocation")) continue;

                int sid = 0;
                try {sid = Integer.parseInt(child.getAttribute("id"));}
                catch (Throwable e) {}

                Floor sublocation = map.findFloor(sid);
                if (sublocation != null) {
                    NodeList childs2 = child.getChildNodes();
                    for (int j = 0; j < childs2.getLength(); j++) {
                        if (!childs2.item(j).getNodeName().equals("Zone")) continue;

                        Element item = (Element) childs2.item(j);
                        Venue2 zone = new Venue2();
                        // width and height are given the map id and the sublocation id, the same
                        // pair passed to each Dimensions below.
                        zone.width = map.mapId;
                        zone.height = sublocation.id;
                        zone.name = item.getAttribute("name");
                        zone.address = item.getAttribute("color");
                        zone.description = item.getAttribute("alias");

                        try {
                            zone.floor = Integer.parseInt(item.getAttribute("id"));
                        } catch (Throwable e) {}

                        // Zones whose id is missing or not positive are logged and skipped, and
                        // their vertices are never read.
                        if (zone.floor <= 0) {
                            DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id +
                                    ": invalid zone identifier");
                            continue;
                        }

                        // Unlike the other loops, getElementsByTagName collects Vertex elements at
                        // any depth under the zone, in document order.
                        NodeList vertexes = item.getElementsByTagName("Vertex");
                        for (int k = 0; k < vertexes.getLength(); k++) {
                            Element vertex = (Element) vertexes.item(k);

                            // A missing or unparsable kx or ky counts as 0, so the point lands on
                            // that axis instead of being dropped.
                            float kx = 0;
                            try {kx = Float.parseFloat(vertex.getAttribute("kx"));}
                            catch (Throwable e) {}

                            float ky = 0;
                            try {ky = Float.parseFloat(vertex.getAttribute("ky"));}
                            catch (Throwable e) {}

                            // Each vertex becomes an absolute point: for example, kx 0.5 and ky
                            // 0.25 on a 20 × 8 floor give (10, 2).
                            zone.sublocations.add(new Dimensions(map.mapId, sublocation.id,
                                    kx * sublocation.offsetX, ky * sublocation.offsetY));
                        }

                        DebugLog.log("OBTEBEX_SDK.Parser", 2, "Sublocation #" + sublocation.id + ": adding zone " + zone.floor +
                                " [name=" + zone.name + ", points=" + zone.sublocations.size() + "]");
                        // A zone is added even when it has no vertices; the log shows points=0 in
                        // that case.
                        sublocation.pois.add(zone);
                    }
                }
            }
            return true;
        }
        catch (Throwable e) {
            DebugLog.log("OBTEBEX_SDK.Parser", 1, Log.getStackTraceString(e));
        }
        return false;
    }
}
