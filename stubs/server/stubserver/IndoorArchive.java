// Stand-in for the app's backend server (test/run support, not part of the app): the indoor SDK's location archives.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The indoor SDK's server call GET mobile/locations (served under obtebex/): with format=json the
 * list {"maps":[{id, version, title, description}]} of the userHash's locations; with locationId the
 * location's archive (zip of config.xml, beacons.xml, categories.xml, venues.xml, zones.xml,
 * graph.xml, version.txt and one SVG floor plan a sub-location), built from the seed's locations,
 * sub-locations (w x h metres, pw x ph pixels, iBeacons, zones with their outline's kx and ky lists,
 * the routing graph's vertices and edges) and venues, all placed at kx, ky relative to the floor (ky
 * counted up from its bottom edge, as the SDK counts y; the SVG names each venue centred a line below
 * its point, beside the app's pin); a
 * location's own edges join its floors. zones.xml is the format ObtebexFileParser reads, graph.xml
 * the one the SDK's NavigateJni stand-in reads. A localVersion not older than the seed's is answered
 * 304 (nothing newer).
 */
final class IndoorArchive {

    private IndoorArchive() {
    }

    static Object locations(List<Map<String, Object>> locations, List<Map<String, Object>> venues, Map<String, String> query) {
        String id = query.get("locationId");
        if (id == null) {
            List<Object> maps = new ArrayList<>();
            for (Map<String, Object> l : locations) {
                maps.add(Json.obj("id", Json.lng(l, "id"), "version", version(l), "title", Json.str(l, "title"),
                        "description", Json.str(l, "description")));
            }
            return Json.obj("maps", maps);
        }
        for (Map<String, Object> l : locations) {
            if (!id.equals(Json.str(l, "id"))) continue;
            String local = query.get("localVersion");
            if (local != null && Long.parseLong(local) >= version(l)) return new Http.Raw(304, "application/zip", new byte[0], null);
            return new Http.Raw(200, "application/zip", zip(l, venues), null);
        }
        throw ApiError.notFound("no location " + id);
    }

    private static long version(Map<String, Object> location) {
        return Json.lng(location, "version", 1);
    }

    private static byte[] zip(Map<String, Object> location, List<Map<String, Object>> venues) {
        StringBuilder config = new StringBuilder("<Location id=\"" + Json.str(location, "id") + "\" name=\""
                + xml(Json.str(location, "title")) + "\">");
        StringBuilder venuesXml = new StringBuilder("<Location>");
        StringBuilder beaconsXml = new StringBuilder("<Location>");
        StringBuilder zonesXml = new StringBuilder("<Location>");
        StringBuilder graphXml = new StringBuilder("<Graph>");
        Map<String, String> categories = new LinkedHashMap<>();
        Map<String, String> floors = new LinkedHashMap<>();
        for (Map<String, Object> s : Json.maps(location, "sub_locations")) {
            String sid = Json.str(s, "id");
            config.append("<Sublocation id=\"").append(sid).append("\" name=\"").append(xml(Json.str(s, "title")))
                    .append("\"><Files><File name=\"").append(sid).append(".svg\" type=\"SVG\"/></Files>")
                    .append("<Metrics width_meters=\"").append(Json.str(s, "w")).append("\" height_meters=\"")
                    .append(Json.str(s, "h")).append("\"/><GPS latitude_deg=\"").append(Json.str(s, "lat"))
                    .append("\" longitude_deg=\"").append(Json.str(s, "lon")).append("\" azimuth_deg=\"")
                    .append(Json.str(s, "hor")).append("\"/></Sublocation>");
            double pw = Json.dbl(s, "pw"), ph = Json.dbl(s, "ph");
            StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + (int) pw
                    + "\" height=\"" + (int) ph + "\" viewBox=\"0 0 " + (int) pw + " " + (int) ph + "\">"
                    + "<rect x=\"0\" y=\"0\" width=\"" + (int) pw + "\" height=\"" + (int) ph
                    + "\" fill=\"#f4f1ea\" stroke=\"#555555\" stroke-width=\"4\"/>");
            beaconsXml.append("<Sublocation id=\"").append(sid).append("\">");
            for (Map<String, Object> b : Json.maps(s, "beacons")) {
                beaconsXml.append("<beacon id=\"").append(Json.str(b, "minor")).append("\" name=\"B").append(Json.str(b, "minor"))
                        .append("\" uuid=\"").append(Json.str(b, "uuid")).append("\" major=\"").append(Json.str(b, "major"))
                        .append("\" minor=\"").append(Json.str(b, "minor")).append("\" power=\"").append(Json.str(b, "power"))
                        .append("\" kx=\"").append(Json.str(b, "kx")).append("\" ky=\"").append(Json.str(b, "ky")).append("\"/>");
            }
            beaconsXml.append("</Sublocation>");
            zonesXml.append("<Sublocation id=\"").append(sid).append("\">");
            for (Map<String, Object> z : Json.maps(s, "zones")) {
                zonesXml.append("<Zone id=\"").append(Json.str(z, "id")).append("\" name=\"").append(xml(Json.str(z, "name")))
                        .append("\" alias=\"").append(xml(Json.str(z, "alias"))).append("\" color=\"").append(xml(Json.str(z, "color"))).append("\">");
                List<String> kx = Json.strings(z, "kx"), ky = Json.strings(z, "ky");
                for (int i = 0; i < kx.size() && i < ky.size(); i++) {
                    zonesXml.append("<Vertex kx=\"").append(kx.get(i)).append("\" ky=\"").append(ky.get(i)).append("\"/>");
                }
                zonesXml.append("</Zone>");
            }
            zonesXml.append("</Sublocation>");
            graphXml.append("<Sublocation id=\"").append(sid).append("\">");
            for (Map<String, Object> v : Json.maps(s, "vertices")) {
                graphXml.append("<Vertex id=\"").append(Json.str(v, "id")).append("\" kx=\"").append(Json.str(v, "kx"))
                        .append("\" ky=\"").append(Json.str(v, "ky")).append("\"/>");
            }
            edges(graphXml, s);
            graphXml.append("</Sublocation>");
            venuesXml.append("<Sublocation id=\"").append(sid).append("\">");
            for (Map<String, Object> v : venues) {
                if (!sid.equals(Json.str(v, "mapId"))) continue;
                categories.put(Json.str(v, "categoryId"), Json.str(v, "categoryName"));
                venuesXml.append("<Venue id=\"").append(Json.str(v, "id")).append("\" kx=\"").append(Json.str(v, "kx"))
                        .append("\" ky=\"").append(Json.str(v, "ky")).append("\" categoryId=\"")
                        .append(Json.str(v, "categoryId")).append("\"><name>").append(xml(Json.str(v, "name")))
                        .append("</name><description>").append(xml(Json.str(v, "description")))
                        .append("</description></Venue>");
                svg.append("<text x=\"").append((int) (Json.dbl(v, "kx") * pw)).append("\" y=\"")
                        .append(Math.round((1 - Json.dbl(v, "ky")) * ph) + 24).append("\" font-size=\"24\" text-anchor=\"middle\">")
                        .append(xml(Json.str(v, "name"))).append("</text>");
            }
            venuesXml.append("</Sublocation>");
            floors.put(sid + ".svg", svg.append("</svg>").toString());
        }
        StringBuilder categoriesXml = new StringBuilder("<Categories>");
        categories.forEach((id, name) -> categoriesXml.append("<Category id=\"").append(id).append("\"><name>")
                .append(xml(name)).append("</name></Category>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "config.xml", config.append("</Location>").toString());
            put(zip, "beacons.xml", beaconsXml.append("</Location>").toString());
            put(zip, "categories.xml", categoriesXml.append("</Categories>").toString());
            put(zip, "venues.xml", venuesXml.append("</Location>").toString());
            put(zip, "zones.xml", zonesXml.append("</Location>").toString());
            edges(graphXml, location);
            put(zip, "graph.xml", graphXml.append("</Graph>").toString());
            put(zip, "version.txt", String.valueOf(version(location)));
            for (Map.Entry<String, String> floor : floors.entrySet()) put(zip, floor.getKey(), floor.getValue());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The "edges" (src, dst and an optional cost) of a floor or, joining floors, of a location. */
    private static void edges(StringBuilder graphXml, Map<String, Object> owner) {
        for (Map<String, Object> e : Json.maps(owner, "edges")) {
            graphXml.append("<Edge src=\"").append(Json.str(e, "src")).append("\" dst=\"").append(Json.str(e, "dst")).append('"');
            if (e.get("cost") != null) graphXml.append(" cost=\"").append(Json.str(e, "cost")).append('"');
            graphXml.append("/>");
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
