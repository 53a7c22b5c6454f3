/*
 * Runs the box as a loopback TCP server: main builds it over a folder, seeds sample files and
 * binds port 9900, and a background thread serves one connection at a time. serve reads frames of
 * domain, cmd, two-byte length and payload, and handle dispatches on domain << 8 | cmd, either to
 * the table-driven setting or to per-message cases. The synchronized send is shared by the reading
 * thread, the heartbeat and overlay scheduler, and the single-thread transfer executor. Transfers
 * go lock-step: each file frame waits up to ten seconds for the ack that handle queues from 3/3
 * flags 1, 2 or 4.
 */
package box;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the in-car box (a device that can't be had here). It listens on 127.0.0.1:9900
 * for one app at a time and speaks BoxProtocol in frames of
 * [domain u8][cmd u8][payload length u16 big-endian][payload]: on connect it pushes its SD,
 * recording, auto-photo, language and GPS state, then a heartbeat every second (and the ADAS
 * overlay while the live stream is on); it keeps every setting, answers each query and set with the reply the
 * app parses, and sends photos, thumbnails, its video list and videos from its folder (BoxFiles)
 * lock-step with the app's acks. Every frame is logged.
 * Run: java -cp target/classes box.Box [folder]   (default target/box)
 */
public class Box {
    public static final int PORT = 9900;
    static final int CHUNK = 10234;
    static final String DEFAULTS = "adas=1 line=1 silence=1 remind=1 analogue=1 analogueSpeed=60"
            + " ldwSens=2 ldwSpeed=60 fcwSens=2 fcwSpeed=60 volume=5 ldwSound=1 fcwSound=1 lowSound=1"
            + " carType=1 width=180 height=120 distance=100 hood=400 horizon=288 vertical=360"
            + " autoPhoto=0 interval=0 total=0 outType=0 bright=50 contrast=50 satur=50 hue=50"
            + " rec=0 sd=1 videoRecording=1 launchVideo=1 language=1 gps=1 gpsFix=1 speed=50"
            + " calibrationSaved=0";
    /** Settings set by flag bit (1, 2, 4, ...) of one message, keyed by domain << 8 | cmd. */
    static final Map<Integer, String[]> TABLES = new HashMap<>();
    /** The flag of each table's "all" reply. */
    static final Map<Integer, Integer> ALL = new HashMap<>();
    static final List<String> INTS = Arrays.asList("analogueSpeed", "ldwSpeed", "fcwSpeed", "volume",
            "width", "height", "distance", "hood", "horizon", "vertical");
    /** Changed by the delta the app sends; the reply carries the new value. */
    static final List<String> DELTAS = Arrays.asList("analogueSpeed", "ldwSpeed", "fcwSpeed",
            "width", "height", "distance", "hood", "horizon", "vertical");
    static final int[][] SATELLITES = {{3, 40}, {7, 32}, {12, 18}, {18, 25}, {22, 12}, {27, 36}};

    static {
        table(0x0008, 32, "outType", "bright", "contrast", "satur", "hue");
        table(0x0200, 64, "adas", "line", "silence", "remind", "analogue", "analogueSpeed");
        table(0x0201, 4, "ldwSens", "ldwSpeed");
        table(0x0202, 4, "fcwSens", "fcwSpeed");
        table(0x0203, 32, "volume", "ldwSound", "fcwSound", "lowSound");
        table(0x0204, 128, "carType", "height", "width", "distance", "hood", "horizon", "vertical");
        table(0x0302, 4, "interval", "total");
    }

    final BoxFiles files;
    final Map<String, Integer> settings = new HashMap<>();
    private ServerSocket server;
    private Socket client;
    private OutputStream out;
    private final BlockingQueue<Integer> acks = new LinkedBlockingQueue<>();
    private ExecutorService transfers;
    private ScheduledExecutorService ticks;
    private volatile boolean cancelled;
    private volatile boolean streaming;
    private long recordStart;

    public Box(File folder) {
        files = new BoxFiles(folder);
        for (String pair : DEFAULTS.split(" ")) {
            settings.put(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
        }
    }

    public static void main(String[] args) throws IOException {
        Box box = new Box(new File(args.length > 0 ? args[0] : "target/box"));
        box.files.seedIfEmpty();
        box.start();
    }

    private static void table(int message, int all, String... names) {
        TABLES.put(message, names);
        ALL.put(message, all);
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        log("listening on 127.0.0.1:" + PORT + ", files in " + files.root);
        new Thread(this::acceptLoop, "box").start();
    }

    public synchronized void stop() throws IOException {
        server.close();
        if (client != null) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(socket);
            } catch (IOException e) {
                log("connection ended: " + e);
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        synchronized (this) {
            client = socket;
            out = socket.getOutputStream();
        }
        log("app connected from " + socket.getRemoteSocketAddress());
        acks.clear();
        streaming = false;
        transfers = Executors.newSingleThreadExecutor();
        ticks = Executors.newSingleThreadScheduledExecutor();
        try {
            pushState();
            ticks.scheduleAtFixedRate(() -> send(0, 9, 0), 1, 1, TimeUnit.SECONDS);
            ticks.scheduleAtFixedRate(this::pushOverlay, 200, 200, TimeUnit.MILLISECONDS);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int domain = in.readUnsignedByte();
                int cmd = in.readUnsignedByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                log("<- " + describe(domain, cmd, payload));
                handle(domain, cmd, payload);
            }
        } finally {
            transfers.shutdownNow();
            ticks.shutdownNow();
            log("app disconnected");
        }
    }

    private void pushState() {
        send(1, 0, bytes(0, 0, 0, 1, get("rec")));
        send(1, 0, bytes(0, 0, 0, 2, get("sd")));
        send(3, 0, bytes(0, 0, 0, 1, get("autoPhoto")));
        send(0, 1, bytes(0, 0, 0, 4, get("language")));
        pushGps(1);
    }

    /** The GPS flags asked for: 1 GPS and fix, 2 speed and satellites, 4 GPS time. */
    private void pushGps(int flags) {
        if ((flags & 1) != 0) {
            send(0, 11, bytes(0, 0, 0, 1, get("gps"), get("gpsFix")));
        }
        if ((flags & 2) != 0) {
            ByteArrayOutputStream channels = new ByteArrayOutputStream();
            channels.writeBytes(bytes(0, 0, 0, 2, get("speed") >> 8, get("speed"), SATELLITES.length));
            for (int[] satellite : SATELLITES) {
                channels.writeBytes(bytes(satellite[0], satellite[1]));
            }
            send(0, 11, channels.toByteArray());
        }
        if ((flags & 4) != 0) {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            send(0, 11, bytes(0, 0, 0, 4, year >> 8, year, now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        }
    }

    /**
     * While the live stream is on: two green lane lines and one car ahead in a 720x576 frame, no turn.
     */
    private void pushOverlay() {
        if (!streaming) {
            return;
        }
        send(2, 5, bytes(720 >> 8, 720 & 0xff, 576 >> 8, 576 & 0xff, 1, 0, 2,
                0, 200, 2, 64, 1, 84, 1, 44, 2, 8, 2, 64, 1, 124, 1, 44, 0));
        send(2, 6, bytes(0, 0, 0, 1, 0, 0, 25, 0, 1, 1, 64, 1, 44, 0, 80, 0, 60, 0x09, 0xc4));
        send(2, 8, 0);
    }

    void handle(int domain, int cmd, byte[] p) throws IOException {
        int message = domain << 8 | cmd;
        int flag = p.length >= 4 ? int32(p, 0) : 0;
        if (TABLES.containsKey(message)) {
            setting(message, flag, p);
            return;
        }
        switch (message) {
            case 0x0001: // device: version, storage, language
                if (flag == 1) {
                    send(0, 1, join(bytes(0, 0, 0, 1), text("STANDIN-BOX 1.0")));
                } else if (flag == 2) {
                    send(0, 1, join(bytes(0, 0, 0, 2), text(files.storage())));
                } else if (flag == 4) {
                    if (p[4] == 1) {
                        settings.put("language", (int) p[5]);
                    }
                    send(0, 1, bytes(0, 0, 0, 4, get("language")));
                }
                break;
            case 0x0006:
                send(0, 6, text("STANDIN-BOX 1.0"));
                break;
            case 0x000b: // [flag]: the GPS poll; [v]: upgrade the CAN (1) or STM8 (0) MCU
                if (p.length >= 4) {
                    pushGps(flag);
                } else {
                    send(0, 10, bytes(p[0], files.upgradeMcu(p[0] == 1 ? "CAN" : "STM8")));
                }
                break;
            case 0x000c:
                send(0, 12, bytes(0, 0, 0, 0));
                break;
            case 0x0100: // recording or SD state
                send(1, 0, bytes(0, 0, 0, flag, get(flag == 1 ? "rec" : "sd")));
                break;
            case 0x0101: // record, live stream, photo to video
                if (flag == 1) {
                    record(p[4] == 1);
                } else if (flag == 4) {
                    streaming = p[4] == 1;
                }
                break;
            case 0x0102:
                transfer(2, BoxFiles.VIDEOS, files.list(BoxFiles.VIDEOS));
                break;
            case 0x0103: { // [set][mode][v]: the video-recording and launch-video switches
                int mode = int32(p, 1);
                if (p[0] == 1) {
                    settings.put(mode == 1 ? "videoRecording" : "launchVideo", (int) p[5]);
                    send(1, 2, bytes(0, 0, 0, mode, p[5]));
                } else {
                    send(1, 2, bytes(0, 0, 0, 4, get("videoRecording"), get("launchVideo")));
                }
                break;
            }
            case 0x0104: // format
                files.format();
                send(1, 4, 1);
                send(0, 1, join(bytes(0, 0, 0, 2), text(files.storage())));
                break;
            case 0x0105: // unlock all
                files.locked.clear();
                send(1, 5, 0);
                break;
            case 0x0106: // [op][single][names]: 1 download videos, 0 delete them
                files(p[0], BoxFiles.VIDEOS, 3, names(p, 2, BoxFiles.VIDEOS));
                break;
            case 0x0107: { // [lock][path]
                String name = BoxFiles.relative(BoxFiles.VIDEOS, new String(p, 1, p.length - 1, StandardCharsets.UTF_8));
                if (p[0] == 1) {
                    files.locked.add(name);
                } else {
                    files.locked.remove(name);
                }
                send(1, 5, p[0]);
                break;
            }
            case 0x0300: // auto-photo state
                send(3, 0, bytes(0, 0, 0, 1, get("autoPhoto")));
                break;
            case 0x0301: // 1: take a photo and send it; 2: auto photo on/off, or its state
                if (flag == 1) {
                    if (get("sd") == 0) {
                        send(3, 3, 1);
                    } else {
                        String name = files.takePhoto(new Date());
                        transfer(0, BoxFiles.PHOTOS, Arrays.asList(name));
                    }
                } else if (flag == 2) {
                    if (p.length > 4) {
                        settings.put("autoPhoto", (int) p[4]);
                    }
                    send(3, 0, bytes(0, 0, 0, 1, get("autoPhoto")));
                }
                break;
            case 0x0303: // acks, photos, cancel, thumbnails
                if (flag == 1 || flag == 2 || flag == 4) {
                    acks.add(flag);
                } else if (flag == 8) {
                    files(p[4], BoxFiles.PHOTOS, 0, names(p, 6, BoxFiles.PHOTOS));
                } else if (flag == 16) {
                    cancelled = true;
                } else if (flag == 256) {
                    transfer(1, BoxFiles.THUMBS, files.list(BoxFiles.THUMBS));
                }
                break;
            default: // 0/2 time, 0/3 and 0/9 replies, 1/1 photo to video: logged only
                break;
        }
    }

    /**
     * One of the TABLES: a flag bit within the table sets that value (the ADAS speeds and
     * calibration lines by a delta) and is answered with it; any other flag is answered with
     * all of them. 2/0 flag 128 and 0/8 flag 64 first restore the defaults; 2/4 flag 512 saves the
     * calibration (calibrationSaved) and is not answered.
     */
    private void setting(int message, int flag, byte[] p) {
        String[] names = TABLES.get(message);
        int reply = message == 0x0302 ? 0x0301 : message;
        int bit = Integer.numberOfTrailingZeros(flag);
        if (bit < names.length) {
            String name = names[bit];
            int value = p.length >= 8 ? int32(p, 4) : p[4];
            settings.put(name, DELTAS.contains(name) ? get(name) + value : value);
            send(reply >> 8, reply & 0xff, join(bytes(0, 0, 0, 0), encode(name, 4)), flag);
        } else if (flag == 512) {
            settings.put("calibrationSaved", 1);
        } else {
            if ((message == 0x0200 && flag == 128) || (message == 0x0008 && flag == 64)) {
                for (String pair : DEFAULTS.split(" ")) {
                    if (Arrays.asList(names).contains(pair.split("=")[0])) {
                        settings.put(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
                    }
                }
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String name : names) {
                all.writeBytes(encode(name, message == 0x0204 ? 2 : 4));
            }
            send(reply >> 8, reply & 0xff, join(bytes(0, 0, 0, 0), all.toByteArray()), ALL.get(message));
        }
    }

    private byte[] encode(String name, int intWidth) {
        int v = get(name);
        if (!INTS.contains(name)) {
            return bytes(v);
        }
        return intWidth == 2 ? bytes(v >> 8, v) : bytes(v >> 24, v >> 16, v >> 8, v);
    }

    private void record(boolean on) throws IOException {
        if (on && get("rec") == 0) {
            recordStart = System.currentTimeMillis();
        } else if (!on && get("rec") == 1) {
            files.record(new Date(recordStart), (int) ((System.currentTimeMillis() - recordStart) / 1000));
        }
        settings.put("rec", on ? 1 : 0);
        send(1, 0, bytes(0, 0, 0, 1, get("rec")));
    }

    /**
     * Op 1 sends the named files as transfers of fileType; op 0 deletes them (a locked video
     * stays) and answers [04][4], which the app reports as deleted (605) and reloads its lists on.
     */
    private void files(int op, String dir, int fileType, List<String> names) {
        if (op == 1) {
            transfer(fileType, dir, names);
            return;
        }
        for (String name : names) {
            if (!files.locked.contains(name)) {
                files.delete(dir, name);
                files.file(BoxFiles.THUMBS, name).delete();
            }
        }
        send(3, 2, bytes(4, 4));
    }

    private void transfer(int fileType, String dir, List<String> names) {
        transfers.execute(() -> {
            cancelled = false;
            try {
                for (int i = 0; i < names.size(); i++) {
                    File file = files.file(dir, names.get(i));
                    if (!file.isFile()) {
                        send(3, 2, bytes(4, 3));
                        return;
                    }
                    if (!sendFile(fileType, names.size(), i, dir, names.get(i), file)) {
                        return;
                    }
                }
                send(3, 2, bytes(4, cancelled ? 2 : 0));
            } catch (InterruptedException | IOException e) {
                log("transfer stopped: " + e);
            }
        });
    }

    /**
     * Start, data and end of one file, each waiting for the app's ack; false when the app did not
     * ack or cancelled (then [04][2] has been sent).
     */
    private boolean sendFile(int fileType, int total, int index, String dir, String name, File file)
            throws InterruptedException, IOException {
        send(3, 2, join(bytes(1, fileType, total >> 8, total, index >> 8, index), text(BoxFiles.ROOT + dir + name)));
        if (!ack(1)) {
            return false;
        }
        if (fileType == 2) {
            send(3, 2, join(bytes(2, files.locked.contains(name) ? 1 : 0), text(files.videoInfo(name))));
            if (!ack(2)) {
                return false;
            }
        } else {
            try (InputStream in = new FileInputStream(file)) {
                byte[] chunk = new byte[CHUNK];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    if (cancelled) {
                        send(3, 2, bytes(4, 2));
                        return false;
                    }
                    send(3, 2, join(bytes(2), Arrays.copyOf(chunk, n)));
                    if (!ack(2)) {
                        return false;
                    }
                }
            }
        }
        send(3, 2, bytes(3));
        return ack(4);
    }

    private boolean ack(int flag) throws InterruptedException {
        Integer got = acks.poll(10, TimeUnit.SECONDS);
        if (got == null || got != flag) {
            log("no ack " + flag + " from the app (got " + got + "), transfer dropped");
            return false;
        }
        return true;
    }

    private void send(int domain, int cmd, int value) {
        send(domain, cmd, bytes(value));
    }

    /**
     * A reply whose 4-byte flag (zeroed in payload) is set to flag.
     */
    private void send(int domain, int cmd, byte[] payload, int flag) {
        payload[2] = (byte) (flag >> 8);
        payload[3] = (byte) flag;
        send(domain, cmd, payload);
    }

    synchronized void send(int domain, int cmd, byte[] payload) {
        try {
            byte[] frame = join(bytes(domain, cmd, payload.length >> 8, payload.length), payload);
            out.write(frame);
            out.flush();
            log("-> " + describe(domain, cmd, payload));
        } catch (IOException e) {
            log("send failed: " + e.getMessage());
        }
    }

    public int get(String name) {
        return settings.get(name);
    }

    /** The box's own state changes (the GPS or its fix, say); a GPS change is told to the app. */
    public void set(String name, int value) {
        settings.put(name, value);
        if (name.startsWith("gps") && out != null) {
            pushGps(1);
        }
    }

    private static List<String> names(byte[] p, int from, String dir) {
        String[] names = new String(p, from, p.length - from, StandardCharsets.UTF_8).trim().split(" ");
        for (int i = 0; i < names.length; i++) {
            names[i] = BoxFiles.relative(dir, names[i]);
        }
        return Arrays.asList(names);
    }

    private static int int32(byte[] p, int at) {
        return (p[at] & 0xff) << 24 | (p[at + 1] & 0xff) << 16 | (p[at + 2] & 0xff) << 8 | p[at + 3] & 0xff;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static String describe(int domain, int cmd, byte[] p) {
        boolean flagged = domain == 2 && cmd <= 4 || Arrays.asList(0x0001, 0x0007, 0x0008, 0x000b, 0x0100, 0x0101,
                0x0300, 0x0301, 0x0302, 0x0303).contains(domain << 8 | cmd);
        String flag = flagged && p.length >= 4 ? " flag " + int32(p, 0) : "";
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < Math.min(p.length, 24); i++) {
            hex.append(String.format("%02x", p[i]));
        }
        return domain + "/" + cmd + flag + " [" + hex + (p.length > 24 ? "... " + p.length + " bytes" : "") + "]";
    }

    private static void log(String line) {
        System.out.println("box " + line);
    }
}
