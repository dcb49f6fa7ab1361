/*
 * Runs a background navigation loop that gathers radio measurements from a MeasureThread and
 * sensor samples from a SensorCollector, writes them into a "navigate" XML request, and passes it
 * to the native engine through NativeUtils.jniNavigate. The engine's reply is split into result
 * messages, and parseDeviceXml turns each one into a Zone. onDeviceResult then delivers each Zone:
 * to the listener on the main thread, and as heatmap and zone-event lines in MessageCache queues.
 * The mode field (1 IDLE, 2 SCAN, 3 NORMAL, 4 ECONOMIC) decides which sources scan and how often
 * requests go out. No request is built until loadLocation has stored a MapData in the shared
 * location field. setMode and loadLocation reset shared counters while holding the lock on
 * SdkUtils.class.
 */
package com.obtebex.naviginesdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AndroidException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Public methods are called from other threads while run() reads the same fields. run() and the
 * delivery methods copy fields such as location and pendingDevices into locals first, so one pass
 * works with a single reference even if a caller replaces the field meanwhile.
 */
public class NavigationThread extends Thread
{
    // Members
    private MeasureThread          measureThread   = null;
    /**
     * Supplies the sensor samples sent in each request, and the registration flags that
     * appendSensorFlags passes to the native engine.
     */
    private SensorCollector        sensorThread    = null;
    private Context                context         = null;
    /**
     * The loaded map, or null when none is loaded. navigate and onDeviceResult return early on
     * null, and the NORMAL branch of run() is skipped. Only loadLocation sets it, and only after
     * the native archive has loaded; unloadLocation clears it.
     */
    private MapData                location        = null;
    
    // 1 = IDLE, 2 = SCAN, 3 = NORMAL, 4 = ECONOMIC
    private int                    mode            = 1;
    /**
     * Incremented before each request is built, so the first packetNumber sent is 1. setMode does
     * not reset it.
     */
    private int                    packetCounter   = 0;
    /**
     * Counts requests sent. setMode and loadLocation reset it to 0.
     */
    private int                    sentCount       = 0;
    /**
     * Lower bound for the next measurement query. After each request it becomes datetime + 1, so a
     * request built at 5000 makes the next query start at 5001 and no sample is sent twice.
     */
    private long                   signalsSince    = 0;
    /**
     * Same rule as signalsSince, applied to the sensor sample query.
     */
    private long                   sensorsSince    = 0;
    /**
     * 0 means ECONOMIC mode is not in an active phase. Any other value is the time the current
     * active phase began.
     */
    private long                   economicPhaseStart = 0;
    
    /**
     * Latest delivered result, read by deviceNotifier on the main thread. setMode replaces it with
     * an empty Zone.
     */
    private Zone lastDevice = new Zone();
    /**
     * Reason for the last failed loadLocation. It is set to empty at the start of each attempt
     * inside the lock.
     */
    private String                 loadError          = "";
    /**
     * When not null, navigate appends every request to the file at this path.
     */
    private String                 navigationLogPath  = "";
    /**
     * Results from the last request that wait until their timestamps are reached. In NORMAL mode
     * run() releases them one at a time. setMode assigns a new list, and run() picks it up on its
     * next pass.
     */
    private List<Zone>          pendingDevices  = new ArrayList<Zone>();
    /**
     * Created lazily and reused by parseDeviceXml only. getTargets builds its own builder.
     */
    private DocumentBuilder        documentBuilder    = null;
    private DocumentBuilderFactory documentBuilderFactory = null;
    
    /**
     * Created at the start of run(), so it is null until the thread starts looping. After shutdown
     * it is saved and set back to null, so readers must check for null.
     */
    private MessageCache           heatmapWriter = null;
    /**
     * Receives one message per zone event. It has the same lifetime as heatmapWriter.
     */
    private MessageCache           zonemapWriter = null;
    /**
     * Receives each delivered Zone on the main thread. Null disables notification.
     */
    private Zone.ZoneCallback deviceListener  = null;
    /**
     * Bound to the main looper, so the listener always runs on the UI thread whichever thread
     * posts.
     */
    private Handler                mainHandler = null;
    
    /**
     * Created in run() and exposed to package code through getUserEventWriter.
     */
    private MessageCache           userEventWriter  = null;
    private Venue2.VenueBuilder venueBuilder = null;
    private Venue2 heatmapZone  = null;
    private Venue2 zonemapZone = null;

    // Constructor
    public NavigationThread(Context _context)
    {
        // A fixed name makes this thread easy to identify in thread dumps and logs.
        setName("NavigationThread");
        context       = _context;
        // Both helper threads are created here. run() interrupts and joins them when the loop
        // ends.
        measureThread = new MeasureThread(context);
        sensorThread  = new SensorCollector(context);
        mainHandler   = new Handler(Looper.getMainLooper());
        // The thread starts inside the constructor, so run() may begin before the caller has
        // configured anything. The writers stay null until run() creates them.
        super.start();
    }
    
    final Runnable heatmapUpdater = new Runnable()
    {
        public void run()
        {
        	Venue2 heatmapZone = NavigationThread.this.heatmapZone;
        	Venue2.VenueBuilder venueBuilder = NavigationThread.this.venueBuilder;
        }
    };

    final Runnable zonemapUpdater = new Runnable()
    {
        public void run()
        {
        	Venue2 zone = NavigationThread.this.zonemapZone;
        	Venue2.VenueBuilder venueBuilder = NavigationThread.this.venueBuilder;
        }
    };

    /**
     * One Runnable is reused for every post. It reads lastDevice when it runs, not when it is
     * posted, so the listener may receive a newer result than the one that caused the post, and
     * may receive the same result twice.
     */
    final Runnable deviceNotifier = new Runnable()
    {
        public void run()
        {
            // Fields are copied into locals so that a concurrent setDeviceListener(null) between
            // the null check and the call cannot cause a NullPointerException.
            Zone _lastDevice     = lastDevice;
            Zone.ZoneCallback _deviceListener = deviceListener;
            if (_deviceListener != null && _lastDevice != null)
                _deviceListener.onZone(_lastDevice);
        }
    };

    /**
     * Parses one result message from the native engine and appends exactly one Zone to devices on
     * success. It returns false only when the builder cannot be created or something throws
     * outside the inner handlers, for example malformed XML. Missing or bad attributes keep their
     * defaults, a bad path becomes a null entry, and a bad zone is skipped and logged.
     */
    private boolean parseDeviceXml(String xml, List<Zone> devices)
    {
        try
        {
            // The builder is created once and used only here; getTargets builds its own.
            // DocumentBuilder instances must not be used by two threads at once.
            if (documentBuilderFactory == null)
            {
                // The factory and builder are created once and kept in fields. Later calls reuse
                // them.
                documentBuilderFactory = DocumentBuilderFactory.newInstance();
                if (documentBuilderFactory == null)
                    return false;
            }
            if (documentBuilder == null)
            {
                documentBuilder = documentBuilderFactory.newDocumentBuilder();
                if (documentBuilder == null)
                    return false;
            }
            // Parsing the result XML-file
            InputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            // Malformed XML throws here. The outer catch logs the text and returns false, so
            // nothing is added to devices.
            Element root = documentBuilder.parse(stream).getDocumentElement();
            
            // Defaults used when an element or attribute is absent. A message without a position
            // element, for example, leaves width and height at 0.
            String label = "";
            float posX = 0.0f;
            float posY = 0.0f;
            float orientation = 0.0f;
            int width = 0;
            int height = 0;
            long timestamp = 0;
            int errorCode = 0;
            List<LocationData2> paths = new ArrayList<LocationData2>();
            List<Venue2> zones = new ArrayList<Venue2>();
            List<IntPair> cells = new ArrayList<IntPair>();
            
            // The root attributes are read only when the root element is named message.
            if (root.getNodeName().equals("message"))
            {
                // Each attribute is read in its own try, so one bad value does not stop the rest.
                // If time fails to parse, timestamp stays 0, and in NORMAL mode such a result
                // counts as due at once because 0 <= datetime.
                try { timestamp = SdkUtils.parseDateTime(root.getAttribute("time"));    } catch (Throwable ex) {}
                try { int packetNumber = Integer.parseInt(root.getAttribute("packetNumber")); } catch (Throwable ex) {}
            }
            NodeList nl = root.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
            {
                // Text and whitespace nodes between the elements are skipped.
                if (nl.item(i).getNodeType() != Node.ELEMENT_NODE)
                    continue;
                Element el = (Element)(nl.item(i));
                if (el.getNodeName().equals("device"))
                {
                    try { label = el.getAttribute("id"); } catch (Throwable ex) {}
                }
                else if (el.getNodeName().equals("result"))
                {
                    try { errorCode = Integer.parseInt(el.getAttribute("code")); } catch (Throwable ex) {}
                }
                else if (el.getNodeName().equals("position"))
                {
                    // The location id goes into width and the sublocation id into height. Later,
                    // height serves as the floor key in findFloor and jniGlobalCoordinates.
                    try { width = Integer.parseInt(el.getAttribute("location")); } catch (Throwable ex) {}
                    try { height = Integer.parseInt(el.getAttribute("sublocation")); } catch (Throwable ex) {}
                    try { posX = Float.parseFloat(el.getAttribute("x")); } catch (Throwable ex) {}
                    try { posY = Float.parseFloat(el.getAttribute("y")); } catch (Throwable ex) {}
                    try { double r = Float.parseFloat(el.getAttribute("r")); } catch (Throwable ex) {}
                    try { orientation = Float.parseFloat(el.getAttribute("orientation")); } catch (Throwable ex) {}
                }
                else if (el.getNodeName().equals("motion"))
                {
                    try { double stepLength = Float.parseFloat(el.getAttribute("stepLength")); } catch (Throwable ex) {}
                    try { int stepCount = Integer.parseInt(el.getAttribute("stepCount")); } catch (Throwable ex) {}
                }
                else if (el.getNodeName().equals("paths"))
                {
                    NodeList pl = el.getChildNodes();
                    for (int j = 0; j < pl.getLength(); j++)
                    {
                        if (pl.item(j).getNodeType() != Node.ELEMENT_NODE)
                            continue;
                        Element path_node = (Element)(pl.item(j));
                        if (!path_node.getNodeName().equals("path"))
                            continue;
                        // Any failure inside the try below, including a missing length attribute,
                        // replaces the whole path with null.
                        LocationData2 path_obj = new LocationData2();
                        try
                        {
                            // Reading points
                            NodeList p1_nodes = path_node.getElementsByTagName("point");
                            NodeList p2_nodes = path_node.getElementsByTagName("event");
                            float length = Float.parseFloat(path_node.getAttribute("length"));
                            for (int k = 0; k < p1_nodes.getLength(); k++)
                            {
                                Element point = (Element)(p1_nodes.item(k));
                                Dimensions p1 = new Dimensions();
                                // Each point takes the location id read from the position element.
                                // A position element that comes after paths in the document leaves
                                // the points with 0.
                                p1.width  = width;
                                p1.height = Integer.parseInt(point.getAttribute("sublocation"));
                                p1.scaleX = Float.parseFloat(point.getAttribute("x"));
                                p1.scaleY = Float.parseFloat(point.getAttribute("y"));
                                path_obj.points.add(p1);
                            }
                            for (int k = 0; k < p2_nodes.getLength(); k++)
                            {
                                Element event = (Element)(p2_nodes.item(k));
                                ValueHolder p2 = new ValueHolder();
                                p2.value = Integer.parseInt(event.getAttribute("type"));
                                // Only event types 1 to 3 are accepted. Any other value throws and
                                // turns the whole path into null.
                                if (p2.value < 1 || p2.value > 3)
                                    throw new AndroidException("Invalid event type!");
                                int value = Integer.parseInt(event.getAttribute("value"));
                                float distance = Float.parseFloat(event.getAttribute("distance"));
                                path_obj.items.add(p2);
                            }
                        }
                        catch (Throwable ex)
                        {
                            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
                            DebugLog.log("INDOOR_SDK.Navigation", 1, "Invalid route path");
                            DebugLog.log("INDOOR_SDK.Navigation", 1, xml);
                            path_obj = null;
                        }
                        // The entry is added even when it is null, so Zone.points can hold nulls.
                        // Code that reads the paths must allow for them.
                        paths.add(path_obj);
                    }
                }
                else if (el.getNodeName().equals("zones"))
                {
                    NodeList pl = el.getChildNodes();
                    for (int j = 0; j < pl.getLength(); j++)
                    {
                        if (pl.item(j).getNodeType() != Node.ELEMENT_NODE)
                            continue;
                        Element zone_node = (Element)(pl.item(j));
                        if (!zone_node.getNodeName().equals("zone"))
                            continue;
                        try
                        {
                            // Ids of 0 or below are ignored. Ids that are not in the loaded
                            // location's sections are dropped. Non-numeric ids are logged and
                            // skipped.
                            int zoneId = Integer.parseInt(zone_node.getAttribute("id"));
                            if (zoneId > 0)
                            {
                            	Venue2 obj = NavigationThread.this.location.findSection(zoneId);
                                if (obj != null)
                                    zones.add(obj);
                            }
                        }
                        catch (Throwable ex)
                        {
                            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
                            DebugLog.log("INDOOR_SDK.Navigation", 1, "Invalid zone");
                            DebugLog.log("INDOOR_SDK.Navigation", 1, xml);
                        }
                    }
                }
                else if (el.getNodeName().equals("zoneEvents"))
                {
                    NodeList pl = el.getChildNodes();
                    for (int j = 0; j < pl.getLength(); j++)
                    {
                        if (pl.item(j).getNodeType() != Node.ELEMENT_NODE)
                            continue;
                        Element zone_node = (Element)(pl.item(j));
                        if (!zone_node.getNodeName().equals("zoneEvent"))
                            continue;
                        try
                        {
                            // Each zoneEvent becomes an IntPair of zone id and event type. Entries
                            // that fail to parse are skipped without logging.
                            int zoneId = Integer.parseInt(zone_node.getAttribute("zoneId"));
                            int eventType = Integer.parseInt(zone_node.getAttribute("eventType"));
                            if (zoneId > 0)
                                cells.add(new IntPair(zoneId, eventType));
                        }
                        catch (Throwable ex) {}
                    }
                }
            }
            
            // Creating the device object
            if (label == null || label.length() == 0)
                label = "00:00:00:00:00:00";
            // The Zone is built even when errorCode is not 0, so the caller still receives the
            // label, timestamp and zone events of an error result.
            Zone obj = new Zone();
            obj.label     = label;
            obj.timestamp = timestamp;
            obj.errorCode = errorCode;
            obj.cells     = cells;
            // Position, rotation and paths are copied only for a successful result. For error
            // results these keep the values of a new Zone.
            if (obj.errorCode == 0)
            {
                obj.width     = width;
                obj.height    = height;
                obj.positionX  = posX;
                obj.positionY  = posY;
                obj.rotation  = orientation;
                obj.points    = paths;
                
                // If this native call throws, the outer catch returns false before devices.add,
                // and the whole message is rejected.
                double[] gCoords = NativeUtils.jniGlobalCoordinates(height, posX, posY);
                double latitude  = gCoords[0];
                double longitude = gCoords[1];
            }
            devices.add(obj);
            return true;
        }
        catch (Throwable ex)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
            DebugLog.log("INDOOR_SDK.Navigation", 1, xml);
            return false;
        }
    }
    
    /**
     * Delivers one result. It may queue a time-throttled heatmap message, stores the result in
     * lastDevice, posts the listener notification and writes one zone message per zone event. It
     * does nothing while no location is loaded.
     */
    private void onDeviceResult(Zone device)
    {
        MapData         location        = this.location;
        Zone.ZoneCallback deviceListener  = this.deviceListener;
        MessageCache heatmapWriter = this.heatmapWriter;
        Handler         mainHandler = this.mainHandler;
        if (location == null)
            return; // No location is loaded
        
        if (device.errorCode == 0)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 3, String.format(Locale.ENGLISH, "Device %s: [%d/%d,  %.2f,  %.2f,  %.2f]",
                device.label, device.width, device.height, device.positionX, device.positionY, device.rotation));
            // The preference is in seconds and is converted to milliseconds. A heatmap line is
            // written only when the result's timestamp is later than the last mark plus the
            // timeout. With a 10 s timeout and a mark at 100000, a result at 110001 is written and
            // one at 110000 is not.
            boolean heatmapEnabled  = SdkUtils.getBoolean(context, "post_messages_enabled", true);
            long heatmapTimeout     = SdkUtils.getInt(context, "post_messages_timeout", 10) * 1000;
            long heatmapTimestamp   = SdkUtils.getMarkedTime("NavigationThread.POST_MESSAGE");
            if (heatmapWriter != null && heatmapEnabled && heatmapTimeout + heatmapTimestamp < device.timestamp)
            {
                // The result's sublocation id selects the floor. No heatmap line is written when
                // the floor is not found.
                Floor floor = location.findFloor(device.height);
                if (floor != null)
                {
                    String dateStr = SdkUtils.formatDateTime(device.timestamp);
                    // The mark is set before the message is written, which starts the next
                    // throttle window at this point.
                    SdkUtils.markTime("NavigationThread.POST_MESSAGE");
                    // kx and ky are the position divided by the floor's offsetX and offsetY.
                    // positionX 25 with offsetX 50, for example, gives kx 0.500000.
                    String message = String.format(Locale.ENGLISH, "<H a=\"%s\" u=\"%s\" i=\"%d\" kx=\"%.6f\" ky=\"%.6f\" d=\"%s\"/>",
                            SdkUtils.getClientId(), device.label, device.height,
                            device.positionX / floor.offsetX,
                            device.positionY / floor.offsetY,
                            dateStr);
                    heatmapWriter.add(message);
                    // The queue is saved after each add, so a queued line is persisted even if the
                    // process stops soon after.
                    heatmapWriter.save();
                    DebugLog.log("INDOOR_SDK.Navigation", 2, "POST MESSAGE #" + heatmapWriter.size() + ": " + message);
                }
            }
        }
        else
        {
            DebugLog.log("INDOOR_SDK.Navigation", 3, "Device " + device.label + ": errorCode=" + device.errorCode);
        }
        
        // Error results are stored and posted too, so the listener also sees non-zero error codes.
        lastDevice = device;
        if (deviceListener != null && mainHandler != null)
            mainHandler.post(deviceNotifier);
        
        MessageCache zonemapWriter = this.zonemapWriter;
        // Zone messages carry the current time rather than the result's timestamp.
        long datetime = SdkUtils.currentTime();
        boolean zonemapEnabled = SdkUtils.getBoolean(context, "post_zones_enabled", true);
        // Zone events produce messages only while the zonemap writer exists and the preference is
        // on. These conditions are checked for each event.
        for (IntPair cell : device.cells)
        {
            if (zonemapWriter != null && zonemapEnabled)
            {
                String message = String.format(Locale.ENGLISH, "<H device_id=\"%s\" subloc=\"%d\" zone=\"%d\" action=\"%d\" datetime=\"%d\" />",
                    device.getLabel(), device.getHeight(), cell.first, cell.second, datetime);
                zonemapWriter.add(message);
                zonemapWriter.save();
            }
        }
    }
    
    /**
     * Appends a key=0 or key=1 flag for each of four sensors and trims the trailing space. With
     * args "a=1; " and only the accelerometer registered, the result is "a=1; hasAccelerometer=1;
     * hasMagnetometer=0; hasGyroscope=0; hasBarometer=0;". A null args value is treated as empty.
     */
    private String appendSensorFlags(String args)
    {
        StringBuilder sb = new StringBuilder();
        if (args != null) sb.append(args);
        sb.append(sensorThread.isAccelerometerRegistered() ? "hasAccelerometer=1; " : "hasAccelerometer=0; ");
        sb.append(sensorThread.isMagnetometerRegistered()  ? "hasMagnetometer=1; "  : "hasMagnetometer=0; ");
        sb.append(sensorThread.isGyroscopeRegistered()     ? "hasGyroscope=1; "     : "hasGyroscope=0; ");
        sb.append(sensorThread.isBarometerRegistered()     ? "hasBarometer=1; "     : "hasBarometer=0; ");
        return sb.toString().trim();
    }
    
    /**
     * Sends one request to the native engine and parses the reply. It returns false when no
     * location is loaded, when the engine returns null, or when any result message fails to parse.
     */
    private boolean navigate(String xmlMessage)
    {
        MapData location = this.location;
        if (location == null)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, "Error: location is not specified!");
            return false; // No location is loaded
        }
        
        String logFile = this.navigationLogPath;
        // When a log path is set, each request is appended to it, followed by a blank line.
        if (logFile != null)
        {
            SdkUtils.writeToFile(logFile, xmlMessage + "\n\n", true);
        }
        
        String resultXml = NativeUtils.jniNavigate(xmlMessage);
        if (resultXml == null)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, "Error: output XML-messages are NULL!");
            return false;
        }
        
        List<Zone> devices = pendingDevices;
        // The reply can hold several result messages, separated by three newlines.
        List<String> xmlMessages = Arrays.asList(resultXml.split("\n\n\n"));
        DebugLog.log("INDOOR_SDK.Navigation", 3, String.format(Locale.ENGLISH, "Output XML-messages count:\n%s\n", xmlMessages.size()));
        // All results after the first are dropped, and the list is cleared afterwards, so economic
        // mode keeps nothing pending.
        if (mode == 4) // ECONOMIC: only the first result is processed immediately
        {
            String output_xml = xmlMessages.get(0);
            output_xml = output_xml.replace("\n\n\n", "");
            if (!parseDeviceXml(output_xml, devices))
            {
                DebugLog.log("INDOOR_SDK.Navigation", 1, "Error: output XML-message is not valid");
                return false;
            }
            // Index 0 is the Zone the parse just appended, as long as the list was empty
            // beforehand.
            Zone device = devices.get(0);
            onDeviceResult(device);
            devices.clear();
        }
        else
        {
            // In other modes every result is appended to pendingDevices, and run() releases them
            // by timestamp. The method stops at the first bad message, and results parsed before
            // it stay in the list.
            for (int i = 0; i < xmlMessages.size(); i++)
            {
                String output_xml = xmlMessages.get(i);
                output_xml = output_xml.replace("\n\n\n", "");
                if (!parseDeviceXml(output_xml, devices))
                {
                    DebugLog.log("INDOOR_SDK.Navigation", 1, "Error: output XML-message is not valid " + i);
                    return false;
                }
            }
        }
        return true;
    }
    
    public  void storeMeasurement(String code, String name, int rssi, byte extra[])
    {
        // Hands one BLE scan result to the measurement thread, which supplies it to later
        // requests.
        measureThread.onBleScan(code, name, rssi, extra);
    }

    /**
     * The new listener is used from the next post. Null stops notifications.
     */
    public  void setDeviceListener(Zone.ZoneCallback _listener) { deviceListener  = _listener; }
    
    public  void setGraphTag(String tag)
    {
        DebugLog.log("INDOOR_SDK.Navigation", 2, "Set graph tag: " + tag);
        // The graph tag lives in the native engine. This class only forwards it.
        NativeUtils.jniSetGraphTag(tag);
    }
    
    /**
     * Switches the navigation mode. Under the same lock that loadLocation uses, it resets the
     * timing state and drops pending results. Outside the lock it applies the scan sources chosen
     * from the mode's preferences. In IDLE and ECONOMIC all four source flags stay false, so every
     * source is turned off; in ECONOMIC, run() turns them on again during active phases. For any
     * other value modeName stays null, every source is turned off and run() does nothing with the
     * stored mode.
     */
    public void setMode(int newMode)
    {
        boolean bluetoothEnabled = false;
        boolean wifiEnabled = false;
        boolean gpsEnabled = false;
        boolean sensorEnabled = false;
        synchronized (SdkUtils.class)
        {
            long datetime = SdkUtils.currentTime();
            String modeName = null;
            if (newMode == 1)
            {
                modeName = "IDLE";
                // The scan filter is on in IDLE and ECONOMIC and off in SCAN and NORMAL.
                measureThread.setScanFilterEnabled(true);
            }
            else if (newMode == 2)
            {
                modeName = "SCAN";
                measureThread.setScanFilterEnabled(false);
                bluetoothEnabled = SdkUtils.getBoolean(context, "scan__bluetooth_scan_enabled", true);
                wifiEnabled      = SdkUtils.getBoolean(context, "scan__wifi_scan_enabled",      true);
                gpsEnabled       = SdkUtils.getBoolean(context, "scan__gps_enabled",            true);
                sensorEnabled    = SdkUtils.getBoolean(context, "scan__sensors_enabled",        true);
            }
            else if (newMode == 3)
            {
                modeName = "NORMAL";
                measureThread.setScanFilterEnabled(false);
                bluetoothEnabled = SdkUtils.getBoolean(context, "normal__bluetooth_scan_enabled", true);
                wifiEnabled      = SdkUtils.getBoolean(context, "normal__wifi_scan_enabled",      true);
                gpsEnabled       = SdkUtils.getBoolean(context, "normal__gps_enabled",            true);
                sensorEnabled    = SdkUtils.getBoolean(context, "normal__sensors_enabled",        true);
            }
            else if (newMode == 4)
            {
                modeName = "ECONOMIC";
                measureThread.setScanFilterEnabled(true);
            }
            DebugLog.log("INDOOR_SDK.Navigation", 2, "Set mode " + modeName);
            mode = newMode;
            // Both query bounds are moved to now, so samples collected before the switch are never
            // sent.
            signalsSince = datetime;
            sensorsSince = datetime;
            sentCount    = 0;
            // With economicPhaseStart at 0, the next ECONOMIC pass starts an active phase once the
            // marked sleep time has passed.
            economicPhaseStart = 0;
            lastDevice = new Zone();
            pendingDevices = new ArrayList<Zone>();
        }
        // The sources are applied after the lock is released, so the measurement and sensor
        // threads are not called while other lock holders wait.
        measureThread.setBluetoothScanRequested(bluetoothEnabled);
        measureThread.setWifiScanEnabled(wifiEnabled);
        measureThread.setGpsScanEnabled(gpsEnabled);
        sensorThread.setSensorsEnabled(sensorEnabled);
    }
    
    public void addTarget(Dimensions p)
    {
        DebugLog.log("INDOOR_SDK.Navigation", 2, "Add target: [" + p.height + ", " + p.scaleX + ", " + p.scaleY + "]");
        // Only the sublocation id and x,y reach the engine. p.width is not passed.
        NativeUtils.jniAddTarget(p.height, p.scaleX, p.scaleY);
    }
    
    /**
     * Builds one navigate request. Samples newer than datetime are left out, and each included
     * sample gets offset = datetime - timestamp in milliseconds: datetime 10000 and a sample at
     * 9750 give offset 250. this.location must be non-null, because its mapId and revision are
     * read without a check; run() calls this only when a location is loaded.
     */
    public String buildNavigateXml(long datetime, int packetNumber, List<TimedSample> bleSamples, List<SensorSample> sensorSamples, Location location, String checkPoint) {
        // This holds nanoseconds and is used only to work out the age of the GPS reading at the
        // end.
        long datetimeUptimeMillis = SystemClock.elapsedRealtimeNanos();
        String shortDataString = "";
        StringBuilder res = new StringBuilder();
        res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        res.append(String.format(Locale.ENGLISH, "<message request=\"navigate\" packetNumber=\"%d\">\n", packetNumber));
        MapData mapData = this.location;
        // Formatted as mapId:revision, for example "12:3".
        String locationStr = String.format(Locale.ENGLISH, "%d:%d", mapData.mapId, mapData.revision);
        // The checkPoint value becomes a complete attribute, or an empty string when absent.
        if (checkPoint != null) checkPoint = "checkPoint=\"" + checkPoint + "\"";
        if (checkPoint == null) checkPoint = "";
        // An offset of Long.MAX_VALUE means the server offset is unknown, and serverTime is then
        // written empty. Otherwise it is offset plus datetime: -200 and 10000 give 9800.
        long serverTime = SdkUtils.getServerTimeOffset();
        if (serverTime == Long.MAX_VALUE)
            serverTime = 0;
        else
            serverTime += datetime;
        res.append(String.format(Locale.ENGLISH, "  <device type=\"android\" model=\"%s\" id=\"%s\" buildVersion=\"%s\" battery=\"%d\" location=\"%s\" %s time=\"%s\" serverTime=\"%s\"/>\n", SdkUtils.getDeviceModel(), SdkUtils.getDeviceId(), "430ee9c", SdkUtils.getBatteryLevel(), locationStr, checkPoint,
            SdkUtils.formatDateTime(datetime), (serverTime != 0 ? SdkUtils.formatDateTime(serverTime) : shortDataString)));
        res.append(String.format(Locale.ENGLISH, "  <signals>\n"));
        if (bleSamples != null)
        {
            for (int i = 0; i < bleSamples.size(); i++)
            {
                TimedSample sample = bleSamples.get(i);
                // A sample newer than datetime is not lost. The next query starts at datetime + 1,
                // so it is included in the next request.
                if (sample.timestamp > datetime)
                    continue;
                // sample.order selects the signal type. Values outside 1 to 5 produce no element.
                switch (sample.order)
                {
                    // For EDDYSTONE and BEACON, the sample's major, minor and latitude fields fill
                    // power, battery and distance.
                    case 5:
                        res.append(String.format(Locale.ENGLISH,
                            "    <signal type=\"EDDYSTONE\" bssid=\"%s\" rssi=\"%d\" power=\"%d\" battery=\"%d\" distance=\"%.2f\" offset=\"%d\" real=\"%s\"/>\n",
                            sample.code, sample.level, sample.major, sample.minor,
                            sample.latitude, datetime - sample.timestamp,
                            (sample.enabled ? "true" : "false")));
                        break;
                    
                    case 3:
                        res.append(String.format(Locale.ENGLISH,
                            "    <signal type=\"BEACON\" bssid=\"%s\" rssi=\"%d\" power=\"%d\" battery=\"%d\" distance=\"%.2f\" offset=\"%d\" real=\"%s\"/>\n",
                            sample.code, sample.level, sample.major, sample.minor,
                            sample.latitude, datetime - sample.timestamp,
                            (sample.enabled ? "true" : "false")));
                        break;
                    
                    case 2:
                        res.append(String.format(Locale.ENGLISH,
                            "    <signal type=\"BLE\" bssid=\"%s\" rssi=\"%d\" offset=\"%d\" real=\"%s\"/>\n",
                            sample.code, sample.level,
                            datetime - sample.timestamp,
                            (sample.enabled ? "true" : "false")));
                        break;
                    
                    // For WIFI, the sample's txPower field is written as frequency.
                    case 1:
                        res.append(String.format(Locale.ENGLISH,
                            "    <signal type=\"WIFI\" bssid=\"%s\" rssi=\"%d\" frequency=\"%d\" offset=\"%d\" real=\"%s\"/>\n",
                            sample.code, sample.level, sample.txPower,
                            datetime - sample.timestamp,
                            (sample.enabled ? "true" : "false")));
                        break;
                    
                    // For WIFI_RTT, latitude and longitude carry distance and stddev, and no real
                    // attribute is written.
                    case 4:
                        res.append(String.format(Locale.ENGLISH,
                            "    <signal type=\"WIFI_RTT\" bssid=\"%s\" rssi=\"%d\" distance=\"%f\" stddev=\"%f\" offset=\"%d\"/>\n",
                            sample.code, sample.level,
                            sample.latitude, sample.longitude,
                            datetime - sample.timestamp));
                        break;
                }
            }
        }
        res.append(String.format(Locale.ENGLISH, "  </signals>\n"));
        
        res.append(String.format(Locale.ENGLISH, "  <sensors>\n"));
        if (sensorSamples != null)
        {
            for (int i = 0; i < sensorSamples.size(); i++)
            {
                SensorSample sample = sensorSamples.get(i);
                if (sample.timestamp > datetime) continue;
                // Codes 101 to 105 select the sensor type. Each writes four values, the fourth
                // with no decimals; other codes are skipped.
                switch (sample.sequence)
                {
                    case 101:
                        res.append(String.format(Locale.ENGLISH,
                            "    <sensor type=\"ACCELEROMETER\" value=\"(%.4f, %.4f, %.4f, %.0f)\" offset=\"%d\"/>\n",
                            sample.values[0], sample.values[1], sample.values[2], sample.values[3], datetime - sample.timestamp));
                        break;
                    case 102:
                        res.append(String.format(Locale.ENGLISH,
                            "    <sensor type=\"MAGNETOMETER\" value=\"(%.4f, %.4f, %.4f, %.0f)\" offset=\"%d\"/>\n",
                            sample.values[0], sample.values[1], sample.values[2], sample.values[3], datetime - sample.timestamp));
                        break;
                    case 103:
                        res.append(String.format(Locale.ENGLISH,
                            "    <sensor type=\"GYROSCOPE\" value=\"(%.4f, %.4f, %.4f, %.0f)\" offset=\"%d\"/>\n",
                            sample.values[0], sample.values[1], sample.values[2], sample.values[3], datetime - sample.timestamp));
                        break;
                    case 104:
                        res.append(String.format(Locale.ENGLISH,
                            "    <sensor type=\"BAROMETER\" value=\"(%.4f, %.4f, %.4f, %.0f)\" offset=\"%d\"/>\n",
                            sample.values[0], sample.values[1], sample.values[2], sample.values[3], datetime - sample.timestamp));
                        break;
                    case 105:
                        res.append(String.format(Locale.ENGLISH,
                            "    <sensor type=\"ORIENTATION\" value=\"(%.4f, %.4f, %.4f, %.0f)\" offset=\"%d\"/>\n",
                            sample.values[0], sample.values[1], sample.values[2], sample.values[3], datetime - sample.timestamp));
                        break;
                }
            }
        }
        // The location parameter hides the field here. Only a GPS reading no more than 10 s old is
        // added. With the clock at 5000000000 ns and a reading at 2000000000 ns, time_diff is 3000
        // ms and the reading is included.
        if (location != null && location.getProvider().equals(LocationManager.GPS_PROVIDER))
        {
            // Nanoseconds are divided by 1000000 to give milliseconds, matching the offset unit
            // used for the other entries.
            long time_diff = (datetimeUptimeMillis - location.getElapsedRealtimeNanos()) / 1000000L;
            if (time_diff >= 0 && time_diff < 10000)
            {
                res.append(String.format(Locale.ENGLISH,
                    "    <sensor type=\"LOCATION\" value=\"(%.8f, %.8f, %.8f, %.2f)\" offset=\"%d\"/>\n",
                    location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy(), time_diff));
            }
        }
        res.append(String.format(Locale.ENGLISH, "  </sensors>\n"));
        res.append("</message>\n");
        return res.toString();
    }
    
    /**
     * Clears the measurement caches and drops the location, so run() stops navigating. It also
     * cancels the native archive, removes the saved location preference and resets the helper's
     * actions. It does not take the SdkUtils lock.
     */
    public void unloadLocation()
    {
        measureThread.clearCaches();
        location = null;
        NativeUtils.jniCancelArchive();
        SdkUtils.setString(context, "location", null);
        NavigationHelper.resetActions(null);
    }
    
    public void cancelTargets()
    {
        DebugLog.log("INDOOR_SDK.Navigation", 2, "Cancel targets");
        NativeUtils.jniCancelTargets();
    }
    
    public String getGraphTag()
    {
        return NativeUtils.jniGetGraphTag();
    }
    
    MessageCache getHeatmapWriter() { return heatmapWriter; }
    
    public MapData getLocation() { return location; }
    
    /**
     * Builds one letter per active source, in the order b, w, m, g. Bluetooth and Wi-Fi alone give
     * "bw". The m letter follows isMagnetometerEnabled, which reports
     * measureThread.isMobileDataEnabled.
     */
    public String getActiveSourcesTag()
    {
        String res = "";
        if (isBluetoothEnabled()) res += "b";
        if (isWifiEnabled())      res += "w";
        if (isMagnetometerEnabled())    res += "m";
        if (isGpsEnabled())       res += "g";
        return res;
    }
    
    public Map<String, String> getMeasureStats(int type) { return measureThread.getRecentSignals(type); }
    
    /**
     * Reads the current targets from the native engine. It returns null when the engine has none
     * or the XML is invalid, and an empty list when the XML holds no points. A new builder is made
     * on each call, so the builder that parseDeviceXml keeps is never shared.
     */
    public  List<Dimensions> getTargets()
    {
        String xmlMessage = NativeUtils.jniGetTargets();
        if (xmlMessage == null)
            return null;
        List<Dimensions> res = new ArrayList<Dimensions>();
        try
        {
            if (documentBuilderFactory == null)
            {
                documentBuilderFactory = DocumentBuilderFactory.newInstance();
                if (documentBuilderFactory == null)
                    return null;
            }
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            if (documentBuilder == null)
                return null;
            
            // Parsing the result XML-file
            InputStream stream = new ByteArrayInputStream(xmlMessage.getBytes("UTF-8"));
            Element root = documentBuilder.parse(stream).getDocumentElement();
            // Any root other than targets throws, and the catch returns null.
            if (!root.getTagName().equals("targets"))
                throw new AndroidException("Invalid tag name!");
            
            // getElementsByTagName finds point elements at any depth under the root.
            NodeList pl = root.getElementsByTagName("point");
            for (int i = 0; i < pl.getLength(); i++)
            {
                Dimensions p = new Dimensions();
                Element point = (Element)(pl.item(i));
                // width holds the location id and height the sublocation id, the same layout that
                // addTarget reads.
                p.width  = Integer.parseInt(point.getAttribute("location"));
                p.height = Integer.parseInt(point.getAttribute("sublocation"));
                p.scaleX = Float.parseFloat(point.getAttribute("x"));
                p.scaleY = Float.parseFloat(point.getAttribute("y"));
                res.add(p);
            }
            stream.close();
            return res;
        }
        catch (Throwable ex)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
            DebugLog.log("INDOOR_SDK.Navigation", 1, "Invalid getTargets xml: " + xmlMessage);
            return null;
        }
    }
    
    MessageCache getUserEventWriter() { return userEventWriter; }
    
    MessageCache getZonemapWriter() { return zonemapWriter; }
    
    /**
     * Main loop. On each pass it refreshes settings and the GPS reading, runs the mode's step,
     * then sleeps for sleepTime. When interrupted it saves the heatmap and zonemap queues and
     * stops the helper threads. A Throwable in one pass is logged and the loop continues.
     */
    @Override
    public void run()
    {
        // Prepares a Looper for this thread, so Android objects that need one can be created here.
        Looper.prepare();
        
        // The queues are created on this thread, which is why their getters return null before the
        // loop starts.
        heatmapWriter = new MessageCache(context, "heatmaps", 5000);
        zonemapWriter = new MessageCache(context, "zonemaps", 5000);
        userEventWriter = new MessageCache(context, "userEvents", 5000);
        
        TreeMap<Long,String> macList = new TreeMap <Long,String>();
        // Latest known GPS location
        Location tmpAndroidLocation = SdkUtils.getLastLocation(LocationManager.GPS_PROVIDER);
        // A start value of 0 makes the first NORMAL pass send a request at once.
        long nextNavTime = 0;
        // sleepTime carries over between passes. IDLE, SCAN and ECONOMIC set it to 1000. NORMAL
        // sets it to 0 after a request, or to the time until the next due event.
        long sleepTime = 1000;
            
        // Thread.interrupted() clears the flag it reads, so an interrupt ends the loop after the
        // current pass.
        while (!Thread.interrupted())
        {
            try {
            // Re-read on every pass, so a change to the debug level takes effect without a
            // restart.
            DebugLog.setLevel(SdkUtils.getInt(context, "debug_level", 0));
            long datetime = SdkUtils.currentTime();
            MapData location = this.location;
            List<Zone> devices = pendingDevices;
            
                // Only a location newer than the latest known one is sent
                Location tmpBleLocation = SdkUtils.getLastLocation(LocationManager.GPS_PROVIDER);
                // tmpAndroidLocation keeps the newest reading seen. tmpBleLocation is non-null
                // only on a pass that found a newer one, so each reading goes into at most one
                // request.
                if (tmpBleLocation != null && (tmpAndroidLocation == null || tmpBleLocation.getTime() > tmpAndroidLocation.getTime()))
                    tmpAndroidLocation = tmpBleLocation;
                else tmpBleLocation = null;
            
            // Called on every pass, whatever the mode.
            NavigationHelper.update();
            
            int currentMode = mode;
            // These modes send nothing and poll once per second.
            if (currentMode == 1 || currentMode == 2) // IDLE or SCAN
            {
                sleepTime = 1000;
                macList.clear();
            }
            else if (currentMode == 3 && location != null) // NORMAL
            {
                // A request goes out at most once per second. A request at 1000 sets nextNavTime
                // to 2000, and passes before that only release results.
                if (datetime >= nextNavTime)
                {
                    // Results of the previous request that were not yet released are discarded
                    // before a new request.
                    devices.clear();
                    List<TimedSample> timedSamples   = measureThread.getMeasurementsSince(signalsSince);
                    List<SensorSample> sensorSamples = sensorThread.getSamplesSince(sensorsSince);
                    long time_start = SdkUtils.currentTime();
                    String checkPoint = null;
                    String message = buildNavigateXml(datetime, ++packetCounter, timedSamples, sensorSamples, tmpBleLocation, checkPoint);
                    // Both bounds move past datetime, so the next query begins just after the
                    // samples sent here.
                    signalsSince = sensorsSince = datetime + 1;
                    
                    sentCount++;
                    DebugLog.log("INDOOR_SDK.Navigation", 3, "Processing XML-message:\n" + message + "\n");
                    DebugLog.log("INDOOR_SDK.Navigation", 3, "Location file: " + location.uuid);
                    // The return value is ignored. A failed request only leaves fewer or no
                    // pending results.
                    navigate(message);
                    long time_diff = (SdkUtils.currentTime() - time_start);
                    DebugLog.log("INDOOR_SDK.Navigation", 3, "Time for navigate is: " + time_diff);
                    nextNavTime = datetime + 1000;
                    // A sleep of 0 makes the next pass start at once, so release of the new
                    // results begins without delay.
                    sleepTime   = 0;
                }
                else if (!devices.isEmpty())
                {
                    // When several results are due, only the newest due one is delivered. With
                    // results at 1200, 1400 and 1600 and the clock at 1500, 1200 is dropped, 1400
                    // is delivered and 1600 waits.
                    while (devices.size() > 1 && devices.get(1).getTimestamp() <= datetime)
                        devices.remove(0);
                    Zone device = devices.get(0);
                    if (device.getTimestamp() <= datetime)
                    {
                        onDeviceResult(device);
                        devices.remove(0);
                    }
                    // The loop sleeps until the next request or the next pending result, whichever
                    // comes first, limited to 0 to 1000 ms. At 1500, with nextNavTime 2000 and a
                    // result due at 1600, it sleeps 100 ms.
                    sleepTime = nextNavTime - datetime;
                    if (!devices.isEmpty())
                        sleepTime = Math.min(sleepTime, devices.get(0).getTimestamp() - datetime);
                    sleepTime = Math.max(sleepTime, 0);
                    sleepTime = Math.min(sleepTime, 1000);
                }
            }
            else if (currentMode == 4) // ECONOMIC
            {
                // The economic preferences are read on every pass, so changes apply without
                // switching modes.
                boolean ecoNavigation = SdkUtils.getBoolean(context, "economic__navigation_enabled", false);
                boolean ecoBle  = SdkUtils.getBoolean(context, "economic__bluetooth_scan_enabled", true);
                boolean ecoWifi = SdkUtils.getBoolean(context, "economic__wifi_scan_enabled",      false);
                boolean ecoSensors = SdkUtils.getBoolean(context, "economic__sensors_enabled",        false);
                boolean ecoGps  = SdkUtils.getBoolean(context, "economic__gps_enabled",            false);
                // Both timeouts are in seconds in the preferences and are turned into milliseconds
                // here.
                long   timeoutActivePhase = SdkUtils.getInt(context, "economic__active_phase_timeout", 10) * 1000;
                long   timeoutSleepPhase  = SdkUtils.getInt(context, "economic__sleep_phase_timeout",  30) * 1000;
                
                // This mark is set to the end of the sleep phase whenever a sleep phase starts.
                // The active branch below compares the clock against it.
                long lastSleepPhaseTimestamp = SdkUtils.getMarkedTime("NavigationThread.ECONOMIC_ACTIVE_PHASE");
                sleepTime = 1000;
                if (location != null && ecoNavigation)
                {
                    // Ends an active phase once it has lasted timeoutActivePhase, and only if the
                    // sleep timeout is positive. An active phase begun at 10000 with 10 s and 30 s
                    // timeouts switches to sleep at 20000, and the next active phase may start at
                    // 50000.
                    if (economicPhaseStart != 0 && datetime - economicPhaseStart >= timeoutActivePhase && timeoutSleepPhase > 0)
                    {
                        // Starting sleep phase
                        DebugLog.log("INDOOR_SDK.Navigation", 2, "Mode ECONOMIC: starting SLEEP phase (" + (timeoutSleepPhase / 1000) + " sec)");
                        measureThread.setBluetoothScanRequested(false);
                        measureThread.setWifiScanEnabled(false);
                        measureThread.setGpsScanEnabled(false);
                        sensorThread.setSensorsEnabled(false);
                        SdkUtils.setMarkedTime("NavigationThread.ECONOMIC_ACTIVE_PHASE", datetime + timeoutSleepPhase);
                        economicPhaseStart = 0;
                    }
                    else if (economicPhaseStart == 0 && datetime >= lastSleepPhaseTimestamp && timeoutActivePhase > 0)
                    {
                        // Starting active phase
                        DebugLog.log("INDOOR_SDK.Navigation", 2, "Mode ECONOMIC: starting ACTIVE phase (" + (timeoutActivePhase / 1000) + " sec)");
                        // The active phase turns on the sources chosen by the economic preferences
                        // and records its start time.
                        measureThread.setBluetoothScanRequested(ecoBle);
                        measureThread.setWifiScanEnabled(ecoWifi);
                        measureThread.setGpsScanEnabled(ecoGps);
                        sensorThread.setSensorsEnabled(ecoSensors);
                        economicPhaseStart = datetime;
                    }
                    else if (economicPhaseStart != 0)
                    {
                        // While a phase is active, one request is sent per pass, about once a
                        // second. In mode 4, navigate delivers the first result at once.
                        List<TimedSample> timedSamples   = measureThread.getMeasurementsSince(signalsSince);
                        List<SensorSample> sensorSamples = sensorThread.getSamplesSince(sensorsSince);
                        signalsSince = sensorsSince = datetime + 1;
                        
                        packetCounter++;
                        String checkPoint = null;
                        String message = buildNavigateXml(datetime, packetCounter, timedSamples, sensorSamples, tmpBleLocation, checkPoint);
                        sentCount++;
                        DebugLog.log("INDOOR_SDK.Navigation", 3, "Processing XML-message:\n" + message + "\n");
                        DebugLog.log("INDOOR_SDK.Navigation", 3, "Location file: " + location.uuid);
                        if (navigate(message))
                            DebugLog.log("INDOOR_SDK.Navigation", 2, "Mode ECONOMIC: navigation convergence => navigate done!");
                    }
                }
            }
            } catch (Throwable ex1) {
                // An error in one pass is logged and the loop goes on to sleep and retry.
                DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex1));
            }
            // Waiting for the next command
            if (sleepTime > 0)
            {
                // An interrupt during sleep clears the flag. Calling interrupt() sets it again, so
                // the while condition ends the loop.
                try { Thread.sleep(sleepTime); }
                catch (InterruptedException ex) {
                    interrupt();
                    DebugLog.log("INDOOR_SDK.Navigation", 2, "NavigationThread: INTERRUPTED");
                }
            }
        }
        
        // Pending heatmap and zone messages are saved before the loop exits, then the fields are
        // set back to null.
        if (heatmapWriter != null) { heatmapWriter.save(); heatmapWriter = null; }
        if (zonemapWriter != null) { zonemapWriter.save(); zonemapWriter = null; }
       
        try
        {
            // The helper threads are stopped one after the other, and join waits until each has
            // exited before the next is stopped.
            NavigationHelper.onStop();
            DebugLog.log("INDOOR_SDK.Navigation", 2, "Joining with Measure thread");
            measureThread.interrupt();
            measureThread.join();
            DebugLog.log("INDOOR_SDK.Navigation", 2, "Joining with Sensor thread");
            sensorThread.interrupt();
            sensorThread.join();
        }
        catch (Throwable ex)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
            DebugLog.log("INDOOR_SDK.Navigation", 1, "Joining error!");
        }
        DebugLog.log("INDOOR_SDK.Navigation", 2, "Stopped");
    }

    public boolean isBluetoothEnabled() { return measureThread.isBluetoothEnabled(); }
    public boolean isGpsEnabled()       { return measureThread.isGpsEnabled(); }
    public boolean isMagnetometerEnabled()     { return measureThread.isMobileDataEnabled(); }
    public boolean isWifiEnabled()      { return measureThread.isWifiEnabled(); }

    /**
     * Loads the named location with no extra native arguments.
     */
    public  boolean loadLocation(String name) { return loadLocation(name, null); }
    
    /**
     * Loads a location archive by name. A null name unloads and returns true, and absolute .zip
     * paths are rejected. config.xml is required; the other entries are parsed only when present.
     * this.location is replaced only after the native engine accepts the archive. On failure it
     * returns false and the previous location remains, with loadError set for the read, config and
     * native load failures.
     */
    public  boolean loadLocation(String name, String wifiArgs)
    {
        if (name == null)
        {
            unloadLocation();
            return true;
        }
        // The measurement caches are cleared before any check, so they are emptied even when the
        // load fails.
        measureThread.clearCaches();
        
        // A path that starts with a slash and ends in .zip is refused with an error log.
        if (name.startsWith("/") && name.endsWith(".zip"))
        {
            String error = "*** Loading the location by file path is DEPRECATED !!! You should rather specify the location name or identifier. For more details, please, consult wiki: https://docs.example/wiki/Class-NavigationThread#function-loadlocation";
            Log.e("INDOOR_SDK.Navigation", error);
            return false;
        }
        
        if (wifiArgs == null)
            DebugLog.log("INDOOR_SDK.Navigation", 2, "Loading location " + name);
        else
            DebugLog.log("INDOOR_SDK.Navigation", 2, "Loading location " + name + " with params: " + wifiArgs);
        
        // The new MapData is filled in separately, so the active location is not touched until the
        // load succeeds.
        MapData location = new MapData();
        location.uuid = SdkUtils.getLocationFile(name);
        location.url  = SdkUtils.getLocationUrl(name);
        location.hash = SdkUtils.getLocationHash(name);
        
        // Uses the same lock as setMode, so a mode change and a load cannot reset the counters at
        // the same time.
        synchronized (SdkUtils.class)
        {
            try
            {
                loadError = "";
                long datetime = SdkUtils.currentTime();
                sentCount = 0;
                byte[] xmlData;
        
                // Parse config.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing config.xml");
                // A missing or empty config.xml makes the load fail.
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "config.xml");
                if (xmlData == null || xmlData.length == 0)
                {
                    loadError = "Invalid or corrupted location file (unable to read 'config.xml')!";
                    DebugLog.log("INDOOR_SDK.Navigation", 1, loadError);
                    DebugLog.log("INDOOR_SDK.Navigation", 1, location.uuid);
                    return false;
                }
                if (!ObtebexFileParser.parseConfigXml(xmlData, location))
                {
                    loadError = "Invalid or corrupted 'config.xml'!";
                    DebugLog.log("INDOOR_SDK.Navigation", 1, loadError);
                    return false;
                }
                // Keep the graph tag and targets when reloading the same location
                MapData oldLocation = this.location;
                String oldGraphTag = null;
                List<Dimensions> oldTargets = null;
                // Both values are read from the native engine now, before jniLoadArchive replaces
                // its state.
                if (oldLocation != null && oldLocation.mapId == location.mapId)
                {
                    oldGraphTag = getGraphTag();
                    oldTargets  = getTargets();
                }
                
                // Parse beacons.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing beacons.xml");
                // Optional entry: when it is missing or empty it is skipped, and the parser's
                // result is not checked. The entries below follow the same rule.
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "beacons.xml");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseBeaconsXml(xmlData, location);
        
                // Parse transmitters.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing transmitters.xml");
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "transmitters.xml");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseTransmittersXml(xmlData, location);
        
                // Parse categories.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing categories.xml");
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "categories.xml");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseCategoriesXml(xmlData, location);
        
                // Parse venues.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing venues.xml");
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "venues.xml");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseVenuesXml(xmlData, location);
        
                // Parse zones.xml
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing zones.xml");
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "zones.xml");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseZonesXml(xmlData, location);

                DebugLog.log("INDOOR_SDK.Navigation", 2, "Parsing version.txt");
                xmlData = NativeUtils.jniZipReadFile(location.uuid, "version.txt");
                if (xmlData != null && xmlData.length > 0)
                    ObtebexFileParser.parseVersion(xmlData, location);
                
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Loading location to the JNI");
                // Any non-zero return means the engine rejected the archive. The extra arguments
                // are sent with the sensor flags added.
                if (NativeUtils.jniLoadArchive(location.uuid, SdkUtils.getDeviceId(), SdkUtils.getDeviceModel(), appendSensorFlags(wifiArgs)) != 0)
                {
                    loadError = "Invalid or corrupted location file (unable to create navigation client)!";
                    DebugLog.log("INDOOR_SDK.Navigation", 1, loadError);
                    return false;
                }
                // The location is stored only after every step above has succeeded.
                this.location = location;
                // The name is saved to the preferences, and unloadLocation clears it again.
                SdkUtils.setString(context, "location", name);
                NavigationHelper.resetActions(this.location);
                
                DebugLog.log("INDOOR_SDK.Navigation", 2, "Loaded location: #" + this.location.mapId + ": " + this.location.name + " (ver. " + this.location.revision + ")");
                
                // The tag and targets are restored after the new archive is loaded, because the
                // load replaced the engine's state.
                if (oldGraphTag != null)
                    setGraphTag(oldGraphTag);
                if (oldTargets != null)
                    for (int i = 0; i < oldTargets.size(); i++)
                        addTarget(oldTargets.get(i));
            }
            catch (Throwable ex)
            {
                DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
                return false;
            }
        }
        // Runs outside the lock and passes the newly stored location's beacons to the measurement
        // thread.
        measureThread.addKnownBeacons(this.location);
        return true;
    }
    
    /**
     * Reads only config.xml and version.txt to describe a location without loading it. It does not
     * change this.location or the native engine, and returns null for a null name, a missing or
     * invalid config, or any exception.
     */
    public MapData lookupLocation(String name)
    {
        if (name == null)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, "Invalid location");
            return null;
        }
        DebugLog.log("INDOOR_SDK.Navigation", 2, "Lookup location " + name);
        
        MapData location = new MapData();
        location.uuid = SdkUtils.getLocationFile(name);
        location.url  = SdkUtils.getLocationUrl(name);
        location.hash = SdkUtils.getLocationHash(name);
        
        try
        {
            byte[] xmlData;
    
            // Parse config.xml
            xmlData = NativeUtils.jniZipReadFile(location.uuid, "config.xml");
            if (xmlData == null || xmlData.length == 0)
                return null;
            if (!ObtebexFileParser.parseConfigXml(xmlData, location))
                return null;

            xmlData = NativeUtils.jniZipReadFile(location.uuid, "version.txt");
            if (xmlData != null && xmlData.length > 0)
                ObtebexFileParser.parseVersion(xmlData, location);
                
            return location;
        }
        catch (Throwable ex)
        {
            DebugLog.log("INDOOR_SDK.Navigation", 1, Log.getStackTraceString(ex));
            return null;
        }
    }
}
