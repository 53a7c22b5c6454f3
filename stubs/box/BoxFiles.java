package box;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in box's SD card (see Box): a folder laid out like the box's /storage/extsd2/, with
 * photos, their thumbnails and recordings under YYYYMM/DD/HHMMSS names, and the set of locked
 * recordings. Recordings are MPEG-TS null packets at BYTES_PER_SECOND, so a file's size gives its
 * length.
 */
class BoxFiles {
    static final String ROOT = "/storage/extsd2/";
    static final String VIDEOS = "DVR/ForwardView/";
    static final String PHOTOS = "Photograph/ForwardView/";
    static final String THUMBS = ".PhotoThumbnail/ForwardView/";
    static final int BYTES_PER_SECOND = 188 * 100;

    final File root;
    final Set<String> locked = new HashSet<>();
    private final Random random = new Random();

    BoxFiles(File root) {
        this.root = root;
    }

    /**
     * An empty card gets two photos and two recordings on two days, so there is something to list.
     */
    void seedIfEmpty() throws IOException {
        if (!list(PHOTOS).isEmpty() || !list(VIDEOS).isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        takePhoto(new Date(now - 86400000L));
        takePhoto(new Date(now - 60000L));
        record(new Date(now - 86400000L - 600000L), 60);
        record(new Date(now - 300000L), 30);
    }

    /**
     * Relative names ("YYYYMM/DD/HHMMSS.ext") of the files in one of the three folders, oldest first.
     */
    List<String> list(String dir) {
        List<String> names = new ArrayList<>();
        collect(new File(root, dir), "", names);
        Collections.sort(names);
        return names;
    }

    private void collect(File dir, String prefix, List<String> names) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", names);
            } else {
                names.add(prefix + child.getName());
            }
        }
    }

    File file(String dir, String name) {
        return new File(root, dir + name);
    }

    /**
     * A name as the app sends it, relative or with the box prefix, made relative.
     */
    static String relative(String dir, String name) {
        return name.trim().replace(ROOT + dir, "");
    }

    String takePhoto(Date time) throws IOException {
        String name = name(time, ".jpg");
        writeJpeg(file(PHOTOS, name), 1280, 720);
        writeJpeg(file(THUMBS, name), 160, 90);
        return name;
    }

    String record(Date start, int seconds) throws IOException {
        String name = name(start, ".ts");
        File file = file(VIDEOS, name);
        file.getParentFile().mkdirs();
        byte[] packet = new byte[188];
        Arrays.fill(packet, (byte) 0xff);
        packet[0] = 0x47;
        packet[1] = 0x1f;
        packet[3] = 0x10;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < Math.max(1, seconds) * BYTES_PER_SECOND / 188; i++) {
                out.write(packet);
            }
        }
        return name;
    }

    /**
     * The list entry of one recording: "<full path> <size> <seconds>", size as "25.6MB" or "800KB".
     */
    String videoInfo(String name) {
        long size = file(VIDEOS, name).length();
        String sizeText = size >= 1024 * 1024
                ? String.format(Locale.US, "%.1fMB", size / 1048576.0) : (size / 1024) + "KB";
        return ROOT + VIDEOS + name + " " + sizeText + " " + size / BYTES_PER_SECOND;
    }

    boolean delete(String dir, String name) {
        locked.remove(name);
        return file(dir, name).delete();
    }

    void format() {
        deleteTree(root);
        locked.clear();
    }

    private void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
                child.delete();
            }
        }
    }

    /**
     * Upgrades an MCU from its firmware file on the card, MCU/<mcu>.bin (used up by the upgrade):
     * 0 done, 1 failed (an empty file), 2 no file.
     */
    int upgradeMcu(String mcu) {
        File firmware = new File(root, "MCU/" + mcu + ".bin");
        if (!firmware.isFile()) {
            return 2;
        }
        long size = firmware.length();
        firmware.delete();
        return size > 0 ? 0 : 1;
    }

    /**
     * "<used> <free>" as the box reports its card, for example "1.2M 28.3G".
     */
    String storage() {
        return size(used(root)) + " " + size(root.getUsableSpace());
    }

    private long used(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += used(child);
        }
        return size;
    }

    private static String size(long bytes) {
        return bytes >= 1L << 30 ? String.format(Locale.US, "%.1fG", bytes / (double) (1L << 30))
                : String.format(Locale.US, "%.1fM", bytes / (double) (1L << 20));
    }

    private static String name(Date time, String ext) {
        return new SimpleDateFormat("yyyyMM/dd/HHmmss", Locale.US).format(time) + ext;
    }

    /**
     * A grey camera frame with sensor noise, so a photo is as large as a real one.
     */
    private void writeJpeg(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = 96 + 64 * y / height + random.nextInt(48);
                image.setRGB(x, y, v << 16 | v << 8 | v);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }
}
