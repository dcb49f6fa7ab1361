// Stand-in for the SDK's native library libnavigate-jni.so (the proprietary positioning engine behind
// NativeUtils.jni*), which can't be had. Plain Java, small: reads files from the location archive
// (java.util.zip), loads the archive's config/beacons/zones (through the SDK's own parser) and an optional
// routing graph graph.xml, answers navigate requests with a position from the strongest known beacons
// (weighted centroid, weights 1/d^2 from the RSSI path-loss distance), the zones that contain it, and a route
// to each target over the graph (Dijkstra; a straight line on a floor without a graph).
// graph.xml is this stand-in's own format (the native graph format is unknown):
//   <Graph><Sublocation id="S"><Vertex id="1" kx="0.1" ky="0.5"/>...<Edge src="1" dst="2"/></Sublocation>
//          <Edge src="V" dst="W" cost="10"/></Graph>   (kx/ky relative to the floor size; top-level edges join floors)
package com.obtebex.naviginesdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class NavigateJni
{
    private static final long WINDOW_MS = 3000;        // beacon readings older than this are dropped
    private static final int  MAX_BEACONS = 4;         // strongest beacons used for a position
    private static final int  DEFAULT_POWER = -72;     // RSSI at 1 m when a beacon gives none

    private static final class Vertex
    {
        final int id, sub; final float x, y;
        final List<float[]> edges = new ArrayList<>();   // {targetIndex, cost}
        Vertex(int id, int sub, float x, float y) { this.id = id; this.sub = sub; this.x = x; this.y = y; }
    }

    private static final class Reading
    {
        final long time; final int rssi; final int power;
        Reading(long time, int rssi, int power) { this.time = time; this.rssi = rssi; this.power = power; }
    }

    private static MapData location = null;
    private static final Map<Integer, double[]> floorGps = new HashMap<>();   // sub -> {lat, lon, azimuth}
    private static final Map<String, Position> beacons = new HashMap<>();     // "(major,minor,UUID)" upper-case
    private static final List<Vertex> graph = new ArrayList<>();
    private static final List<Dimensions> targets = new ArrayList<>();
    private static final Map<String, List<Reading>> readings = new TreeMap<>();
    private static Set<Integer> lastZones = new HashSet<>();
    private static String graphTag = "";

    private NavigateJni() {}

    static synchronized void initialize()
    {
        unload();
        targets.clear();
        graphTag = "";
    }

    static String libraryVersion() { return "navigate-jni stand-in 1.0"; }

    static int[] currentTimeMillis()
    {
        long now = System.currentTimeMillis();
        return new int[] { (int) (now >>> 32), (int) now };
    }

    static synchronized void setGraphTag(String tag) { graphTag = tag != null ? tag : ""; }

    static synchronized String getGraphTag() { return graphTag; }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // ARCHIVE
    ///////////////////////////////////////////////////////////////////////////////////////////////

    static byte[] zipReadFile(String archivePath, String fileName)
    {
        if (archivePath == null || fileName == null || !new File(archivePath).exists())
            return null;
        try (ZipFile zip = new ZipFile(archivePath))
        {
            ZipEntry entry = zip.getEntry(fileName);
            if (entry == null)
                return null;
            try (InputStream is = zip.getInputStream(entry))
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) > 0)
                    out.write(buffer, 0, n);
                return out.toByteArray();
            }
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /** 0 on success, -1 when config.xml is missing or invalid. */
    static synchronized int loadArchive(String archivePath, String login, String password, String args)
    {
        MapData map = new MapData();
        map.uuid = archivePath;
        byte[] config = zipReadFile(archivePath, "config.xml");
        if (config == null || !ObtebexFileParser.parseConfigXml(config, map))
            return -1;
        byte[] data = zipReadFile(archivePath, "beacons.xml");
        if (data != null) ObtebexFileParser.parseBeaconsXml(data, map);
        data = zipReadFile(archivePath, "zones.xml");
        if (data != null) ObtebexFileParser.parseZonesXml(data, map);

        unload();
        location = map;
        for (Floor floor : map.floors)
            for (Position beacon : floor.rooms)
                beacons.put(beaconKey(beacon.x, beacon.y, beacon.label), beacon);
        try
        {
            readGps(config);
            data = zipReadFile(archivePath, "graph.xml");
            if (data != null) readGraph(data);
        }
        catch (Throwable e)
        {
            graph.clear();
        }
        return 0;
    }

    static synchronized void cancelArchive()
    {
        unload();
    }

    private static void unload()
    {
        location = null;
        floorGps.clear();
        beacons.clear();
        graph.clear();
        readings.clear();
        lastZones = new HashSet<>();
    }

    private static String beaconKey(int major, int minor, String uuid)
    {
        return Position.formatKey(major, minor, uuid == null ? "" : uuid.toUpperCase(Locale.ENGLISH));
    }

    private static Element parse(byte[] xml) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        return doc.getDocumentElement();
    }

    private static float attr(Element el, String name, float def)
    {
        try { return Float.parseFloat(el.getAttribute(name)); }
        catch (Throwable e) { return def; }
    }

    private static void readGps(byte[] config) throws Exception
    {
        NodeList subs = parse(config).getElementsByTagName("Sublocation");
        for (int i = 0; i < subs.getLength(); i++)
        {
            Element sub = (Element) subs.item(i);
            NodeList gps = sub.getElementsByTagName("GPS");
            if (gps.getLength() == 0) continue;
            Element g = (Element) gps.item(0);
            floorGps.put((int) attr(sub, "id", 0), new double[] {
                attr(g, "latitude_deg", 0), attr(g, "longitude_deg", 0), attr(g, "azimuth_deg", 0) });
        }
    }

    private static void readGraph(byte[] xml) throws Exception
    {
        Element root = parse(xml);
        Map<Integer, Integer> index = new HashMap<>();
        NodeList subs = root.getElementsByTagName("Sublocation");
        for (int i = 0; i < subs.getLength(); i++)
        {
            Element sub = (Element) subs.item(i);
            Floor floor = location.findFloor((int) attr(sub, "id", 0));
            if (floor == null) continue;
            NodeList vertices = sub.getElementsByTagName("Vertex");
            for (int j = 0; j < vertices.getLength(); j++)
            {
                Element v = (Element) vertices.item(j);
                Vertex vertex = new Vertex((int) attr(v, "id", 0), floor.id,
                    attr(v, "kx", 0) * floor.offsetX, attr(v, "ky", 0) * floor.offsetY);
                index.put(vertex.id, graph.size());
                graph.add(vertex);
            }
        }
        NodeList edges = root.getElementsByTagName("Edge");
        for (int i = 0; i < edges.getLength(); i++)
        {
            Element e = (Element) edges.item(i);
            Integer a = index.get((int) attr(e, "src", -1));
            Integer b = index.get((int) attr(e, "dst", -1));
            if (a == null || b == null) continue;
            Vertex va = graph.get(a), vb = graph.get(b);
            float cost = e.hasAttribute("cost") ? attr(e, "cost", 0)
                : va.sub == vb.sub ? distance(va.x, va.y, vb.x, vb.y) : 10f;
            va.edges.add(new float[] { b, cost });
            vb.edges.add(new float[] { a, cost });
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // TARGETS
    ///////////////////////////////////////////////////////////////////////////////////////////////

    static synchronized void addTarget(int sublocation, float x, float y)
    {
        Dimensions target = new Dimensions(location != null ? location.mapId : 0, sublocation, x, y);
        targets.add(target);
    }

    static synchronized void cancelTargets() { targets.clear(); }

    static synchronized String getTargets()
    {
        StringBuilder sb = new StringBuilder("<targets>");
        for (Dimensions t : targets)
            sb.append(String.format(Locale.ENGLISH, "<point location=\"%d\" sublocation=\"%d\" x=\"%.3f\" y=\"%.3f\"/>",
                t.width, t.height, t.scaleX, t.scaleY));
        return sb.append("</targets>").toString();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // NAVIGATION
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Answers one navigate request with one result message (same time as the request's device
     * time). Result code 0 carries a position; 1 means no location, 2 no known beacon heard.
     */
    static synchronized String navigate(String query)
    {
        try
        {
            Element root = parse(query.getBytes("UTF-8"));
            Element device = (Element) root.getElementsByTagName("device").item(0);
            String time = device != null ? device.getAttribute("time") : "";
            String id = device != null ? device.getAttribute("id") : "";
            long now = SdkUtils.parseDateTime(time);

            NodeList signals = root.getElementsByTagName("signal");
            for (int i = 0; i < signals.getLength(); i++)
            {
                Element s = (Element) signals.item(i);
                if (!"BEACON".equals(s.getAttribute("type"))) continue;
                String key = s.getAttribute("bssid").toUpperCase(Locale.ENGLISH);
                List<Reading> list = readings.get(key);
                if (list == null) readings.put(key, list = new ArrayList<>());
                list.add(new Reading(now - (long) attr(s, "offset", 0), (int) attr(s, "rssi", -100), (int) attr(s, "power", 0)));
            }
            for (List<Reading> list : readings.values())
                for (int i = list.size() - 1; i >= 0; i--)
                    if (list.get(i).time < now - WINDOW_MS) list.remove(i);

            StringBuilder res = new StringBuilder();
            res.append(String.format(Locale.ENGLISH, "<message time=\"%s\" packetNumber=\"%s\">\n", time, root.getAttribute("packetNumber")));
            res.append(String.format(Locale.ENGLISH, "  <device id=\"%s\"/>\n", id));
            float[] pos = location == null ? null : position();
            if (pos == null)
            {
                res.append(String.format(Locale.ENGLISH, "  <result code=\"%d\"/>\n", location == null ? 1 : 2));
                return res.append("</message>").toString();
            }
            int sub = (int) pos[0];
            res.append("  <result code=\"0\"/>\n");
            res.append(String.format(Locale.ENGLISH, "  <position location=\"%d\" sublocation=\"%d\" x=\"%.3f\" y=\"%.3f\" r=\"%.2f\" orientation=\"0\"/>\n",
                location.mapId, sub, pos[1], pos[2], pos[3]));

            res.append("  <paths>\n");
            for (Dimensions target : targets)
            {
                List<float[]> route = route(sub, pos[1], pos[2], target.height, target.scaleX, target.scaleY);
                if (route == null) continue;
                float length = 0;
                for (int i = 1; i < route.size(); i++)
                    if (route.get(i)[0] == route.get(i - 1)[0])
                        length += distance(route.get(i)[1], route.get(i)[2], route.get(i - 1)[1], route.get(i - 1)[2]);
                res.append(String.format(Locale.ENGLISH, "    <path length=\"%.2f\">\n", length));
                for (float[] p : route)
                    res.append(String.format(Locale.ENGLISH, "      <point sublocation=\"%d\" x=\"%.3f\" y=\"%.3f\"/>\n", (int) p[0], p[1], p[2]));
                res.append("    </path>\n");
            }
            res.append("  </paths>\n");

            Set<Integer> zones = zonesAt(sub, pos[1], pos[2]);
            res.append("  <zones>\n");
            for (Integer zone : zones)
                res.append(String.format(Locale.ENGLISH, "    <zone id=\"%d\"/>\n", zone));
            res.append("  </zones>\n  <zoneEvents>\n");
            for (Integer zone : zones)
                if (!lastZones.contains(zone))
                    res.append(String.format(Locale.ENGLISH, "    <zoneEvent zoneId=\"%d\" eventType=\"1\"/>\n", zone));
            for (Integer zone : lastZones)
                if (!zones.contains(zone))
                    res.append(String.format(Locale.ENGLISH, "    <zoneEvent zoneId=\"%d\" eventType=\"2\"/>\n", zone));
            res.append("  </zoneEvents>\n");
            lastZones = zones;
            return res.append("</message>").toString();
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /** {sublocation, x, y, radius} from the strongest known beacons heard in the window, or null. */
    private static float[] position()
    {
        List<Object[]> heard = new ArrayList<>();   // {Position, mean rssi, power}
        for (Map.Entry<String, List<Reading>> entry : readings.entrySet())
        {
            Position beacon = beacons.get(entry.getKey());
            if (beacon == null || entry.getValue().isEmpty()) continue;
            float sum = 0;
            int power = 0;
            for (Reading r : entry.getValue()) { sum += r.rssi; if (r.power != 0) power = r.power; }
            if (power == 0) power = beacon.type != 0 ? beacon.type : DEFAULT_POWER;
            heard.add(new Object[] { beacon, sum / entry.getValue().size(), power });
        }
        if (heard.isEmpty())
            return null;
        heard.sort((a, b) -> Float.compare((Float) b[1], (Float) a[1]));
        int sub = ((Position) heard.get(0)[0]).level;
        double wsum = 0, x = 0, y = 0, nearest = Double.MAX_VALUE;
        int used = 0;
        for (Object[] h : heard)
        {
            Position beacon = (Position) h[0];
            if (beacon.level != sub || used == MAX_BEACONS) continue;
            double d = Math.max(0.1, Math.pow(10.0, ((Integer) h[2] - (Float) h[1]) / 20.0));
            double w = 1.0 / (d * d);
            x += w * beacon.latitude;
            y += w * beacon.longitude;
            wsum += w;
            nearest = Math.min(nearest, d);
            used++;
        }
        return new float[] { sub, (float) (x / wsum), (float) (y / wsum), (float) nearest };
    }

    private static Set<Integer> zonesAt(int sub, float x, float y)
    {
        Set<Integer> res = new HashSet<>();
        Floor floor = location.findFloor(sub);
        if (floor == null) return res;
        for (Venue2 zone : floor.pois)
        {
            boolean inside = false;
            List<Dimensions> p = zone.sublocations;
            for (int i = 0, j = p.size() - 1; i < p.size(); j = i++)
            {
                Dimensions a = p.get(i), b = p.get(j);
                if ((a.scaleY > y) != (b.scaleY > y) &&
                    x < (b.scaleX - a.scaleX) * (y - a.scaleY) / (b.scaleY - a.scaleY) + a.scaleX)
                    inside = !inside;
            }
            if (inside) res.add(zone.floor);
        }
        return res;
    }

    private static float distance(float x1, float y1, float x2, float y2)
    {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    private static int nearestVertex(int sub, float x, float y)
    {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < graph.size(); i++)
        {
            Vertex v = graph.get(i);
            float d = distance(v.x, v.y, x, y);
            if (v.sub == sub && d < bestDist) { best = i; bestDist = d; }
        }
        return best;
    }

    /**
     * Points {sublocation, x, y} from the start to the target: start, the graph's shortest path
     * between the vertices nearest to both ends, target. Straight line on one floor without a
     * graph; null when the floors aren't joined.
     */
    private static List<float[]> route(int sub0, float x0, float y0, int sub1, float x1, float y1)
    {
        List<float[]> res = new ArrayList<>();
        res.add(new float[] { sub0, x0, y0 });
        int a = nearestVertex(sub0, x0, y0);
        int b = nearestVertex(sub1, x1, y1);
        if (a < 0 || b < 0)
        {
            if (sub0 != sub1) return null;
            res.add(new float[] { sub1, x1, y1 });
            return res;
        }
        // Dijkstra from a
        int n = graph.size();
        float[] dist = new float[n];
        int[] prev = new int[n];
        boolean[] done = new boolean[n];
        java.util.Arrays.fill(dist, Float.MAX_VALUE);
        java.util.Arrays.fill(prev, -1);
        dist[a] = 0;
        for (int k = 0; k < n; k++)
        {
            int u = -1;
            for (int i = 0; i < n; i++)
                if (!done[i] && dist[i] < Float.MAX_VALUE && (u < 0 || dist[i] < dist[u])) u = i;
            if (u < 0 || u == b) break;
            done[u] = true;
            for (float[] e : graph.get(u).edges)
            {
                int v = (int) e[0];
                if (dist[u] + e[1] < dist[v]) { dist[v] = dist[u] + e[1]; prev[v] = u; }
            }
        }
        if (dist[b] == Float.MAX_VALUE)
            return null;
        List<float[]> middle = new ArrayList<>();
        for (int v = b; v >= 0; v = prev[v])
            middle.add(0, new float[] { graph.get(v).sub, graph.get(v).x, graph.get(v).y });
        res.addAll(middle);
        res.add(new float[] { sub1, x1, y1 });
        return res;
    }

    /** {latitude, longitude} of a floor point from the floor's GPS anchor (top-left corner) and azimuth. */
    static synchronized double[] globalCoordinates(int sublocation, double x, double y)
    {
        double[] gps = floorGps.get(sublocation);
        if (gps == null)
            return new double[] { 0, 0 };
        double azimuth = Math.toRadians(gps[2]);
        double east  =  x * Math.cos(azimuth) + y * Math.sin(azimuth);
        double north =  x * Math.sin(azimuth) - y * Math.cos(azimuth);
        double lat = gps[0] + north / 111320.0;
        double lon = gps[1] + east / (111320.0 * Math.cos(Math.toRadians(gps[0])));
        return new double[] { lat, lon };
    }
}
