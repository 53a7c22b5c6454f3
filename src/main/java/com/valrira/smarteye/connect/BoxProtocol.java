/*
 * Encodes commands for a connected box into byte packets and decodes the box's replies into
 * settings updates and EventBus posts. Incoming packets enter at onPacketReceived. It reads the
 * domain and command bytes, shifts the payload to the front of the buffer and hands it to one
 * handler per domain. Most handlers switch on a big-endian 32-bit flag in payload bytes 0-3, and
 * the matching senders write that same flag layout before passing bytes to Socketclient. File
 * transfer runs as a sequence: a start message, data chunks, a per-file end and a list end. It
 * keeps its progress in the shared static fields fileType, currentFile, outputStream, videoFile,
 * logFile and receivedBytes, and every step is acknowledged back to the box. All state is static
 * and unsynchronized, so only one transfer can be in progress at a time.
 */
package com.valrira.smarteye.connect;

import android.util.Log;

import com.valrira.smarteye.entity.BoxVideoFile;
import com.valrira.smarteye.entity.CarRunInfo;
import com.valrira.smarteye.entity.ChannelInfo;
import com.valrira.smarteye.entity.FcwParam;
import com.valrira.smarteye.entity.PairHolder;
import com.valrira.smarteye.entity.PlaybackBuffers;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.FileUtils;
import com.valrira.smarteye.utils.MediaUtils;
import com.valrira.smarteyelibrary.util.IpValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used through its methods without creating instances.
 */
public class BoxProtocol {

    /**
     * Video entries from a list transfer. startFileList replaces this list, each per-file end for
     * type 2 appends the entry being built, and reportFileState posts the list only when the
     * transfer succeeds.
     */
    static List<BoxVideoFile> videoFileList;
    /**
     * Distinct dates in "xxxx-xx-x" form, taken from the folder names of the listed videos.
     * Entries are added only when MediaUtils.containsString does not already find them.
     */
    static List<String> dateList;
    /**
     * Collects one logFile pair at each per-file end for file types 4 and 6. reportFileState posts
     * it as the payload for those types.
     */
    static List<PairHolder> logFileList;
    /**
     * Log entry being received: first holds the name from the start message, second holds the text
     * from the data message.
     */
    static PairHolder logFile;
    /**
     * Receives the running byte count after each data chunk of a streamed file. When it is null
     * the chunk is still written and only a log line notes the missing callback.
     */
    static DeviceConnectListener progressListener;
    /**
     * Told (index + 1, total) at the start of each file, but only for file types 1 and 2.
     */
    static ProgressListener fileCountListener;
    /**
     * The next four holders are single reused instances. Each incoming packet overwrites their
     * fields and posts the same object, so a receiver that keeps a reference sees later packets
     * change it.
     */
    private static FcwParam fcwParam = new FcwParam();
    private static PlaybackBuffers laneLines = new PlaybackBuffers();
    private static CarRunInfo carRunInfo = new CarRunInfo();
    private static ChannelInfo channelInfo = new ChannelInfo();
    static int state = 0;
    /**
     * Box path of the current file with its folder prefix removed and slashes turned into dashes.
     * reportFileState uses it to delete a failed video download.
     */
    static String currentFileName = null;
    /**
     * Local file opened at the last start message for a streamed type; it is not cleared
     * afterwards.
     */
    static File currentFile = null;
    /**
     * Append stream for the file being received. It is null outside a streamed transfer, and data
     * chunks are dropped while it is null.
     */
    static FileOutputStream outputStream = null;
    /**
     * Selects how transfer messages are handled. Request methods prime it (downloadPhotos and
     * takePhoto 0, requestThumbnails 1, startFileList 2, downloadVideos 3), and each start message
     * then overwrites it with the box's own type byte. The initial -1 matches no case.
     */
    static int fileType = -1;
    /**
     * List entry under construction; it is created at a type-2 start message and filled by the
     * following data message.
     */
    static BoxVideoFile videoFile = null;
    /**
     * Reset to 0 at each start message and increased by each chunk's payload length (len - 1), so
     * progress is per file, not per list.
     */
    static int receivedBytes = 0;

    /**
     * Listener used for thumbnail and list counts; replacing it mid-transfer takes effect at the
     * next start message.
     */
    public static void setFileCountListener(ProgressListener fileCountListener) {
        BoxProtocol.fileCountListener = fileCountListener;
    }

    public static void setProgressListener(DeviceConnectListener progressListener) {
        BoxProtocol.progressListener = progressListener;
    }

    /**
     * 收到的数据包：data[0] 为域，data[1] 为命令，去掉4字节包头后按域分发
     */
    public static void onPacketReceived(byte[] data, int len) {
        // Both header bytes are read before the length check, so the array must hold at least two
        // bytes even though packets shorter than four bytes are otherwise ignored.
        byte domain = data[0];
        byte command = data[1];
        if (len >= 4) {
            int payloadLen = len - 4;
            // The payload is moved in place to index 0 so every handler can index from 0. For len
            // 10, bytes 4..9 land at 0..5 and payloadLen is 6. Bytes past payloadLen keep stale
            // content.
            System.arraycopy(data, 4, data, 0, payloadLen);
            switch (domain) {
                case 0:
                    handleDeviceMessage(command, data, payloadLen);
                    break;
                case 1:
                    handleSystemMessage(command, data, payloadLen);
                    break;
                case 2:
                    handleSettingMessage(command, data, payloadLen);
                    break;
                case 3:
                    // Only the file domain catches exceptions. Write failures, and runtime errors
                    // such as index overruns from short payloads, are printed and dropped so the
                    // receiver keeps going. Exceptions in the other domains reach the caller.
                    try {
                        handleFileMessage(command, data, payloadLen);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    handleUpdateMessage(command, data, payloadLen);
                    break;
                default:
                    break;
            }
        }
    }

    // ====== 发送

    private static int sendRawPacket(byte domain, byte command, byte[] data, int len) {
        // Every domain/command packet goes out through this method, and its return value is
        // whatever Socketclient returns.
        return Socketclient.socketclientsenddata(domain, command, data, len);
    }

    private static int sendCtlCommand(byte type, byte[] data, int len) {
        // Control commands use a separate Socketclient entry point with only a type byte, not a
        // domain and command pair.
        return Socketclient.socketclientSendctlcmd(type, data, len);
    }

    /**
     * Layout is the type in byte 0 followed by the UTF-8 text, and the sent length is text length
     * + 1. The fixed 100-byte buffer means the text must encode to at most 99 bytes, otherwise
     * arraycopy throws. The result stays 0 if encoding fails.
     */
    public static int sendCtlText(byte type, String text) {
        int result = 0;
        try {
            byte[] textBytes = text.getBytes("UTF-8");
            byte[] data = new byte[100];
            data[0] = type;
            System.arraycopy(textBytes, 0, data, 1, textBytes.length);
            result = sendCtlCommand((byte) 0, data, textBytes.length + 1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int sendReboot() {
        // Control type 1 with a fixed two-byte body.
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        data[1] = (byte) 0x11;
        return sendCtlCommand((byte) 0x01, data, 2);
    }

    public static int setBoxLanguage(int language) {
        // Bytes 0-3 hold flag 4 big-endian and byte 4 is 1, followed by the language.
        // sendDeviceQuery(4) sends the same flag with byte 4 set to 0, so byte 4 tells a set from
        // a query. The reply is read at byte 4 by handleDeviceFeedback.
        byte[] data = new byte[10];
        data[0] = 0;
        data[1] = 0;
        data[2] = 0;
        data[3] = 4;
        data[4] = 1;
        data[5] = (byte) (language & 0xff);
        return sendRawPacket((byte) 0, (byte) 1, data, 6);
    }

    public static int setBoxTime(int year, int month, int day, int hour, int minute, int second, String text) {
        // The text uses the platform default charset, unlike the UTF-8 used elsewhere. The year
        // goes out as two big-endian bytes (a year value of 300 becomes 0x01, 0x2C), then month,
        // day, hour, minute and second as single bytes, then the text from byte 7.
        byte[] textBytes = text.getBytes();
        byte[] data = new byte[textBytes.length + 7];
        data[0] = (byte) (year >> 8 & 0xff);
        data[1] = (byte) (year & 0xff);
        data[2] = (byte) month;
        data[3] = (byte) day;
        data[4] = (byte) hour;
        data[5] = (byte) minute;
        data[6] = (byte) second;
        System.arraycopy(textBytes, 0, data, 7, textBytes.length);
        return sendRawPacket((byte) 0, (byte) 2, data, textBytes.length + 7);
    }

    /**
     * Layout is the flag (4 bytes big-endian), a state byte of 1 or 0, and then the UTF-8 text.
     * The text is added only if IpValidator accepts it, otherwise the packet is exactly 5 bytes.
     * Callers that have no address pass null.
     */
    private static int sendFlagAndText(int flag, boolean state, String text) {
        byte[] data;
        byte[] textBytes = null;
        if (IpValidator.isValid(text)) {
            try {
                textBytes = text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (textBytes == null) {
            data = new byte[5];
        } else {
            data = new byte[textBytes.length + 5];
            System.arraycopy(textBytes, 0, data, 5, textBytes.length);
        }
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        if (state) {
            data[4] = 1;
        } else {
            data[4] = 0;
        }
        return sendRawPacket((byte) 1, (byte) 1, data, textBytes != null ? textBytes.length + 5 : 5);
    }

    /**
     * The five settings senders share one layout: flag big-endian in bytes 0-3, then byteArrayLen
     * value bytes, sent on domain 2. Commands 0-4 are the same numbers handleSettingMessage
     * dispatches on. Because byteArrayLen is a byte, at most 127 value bytes are copied, which
     * fits in the 200-byte buffer.
     */
    private static int sendAdasFunction(int flag, byte[] byteArray, byte byteArrayLen) {
        byte[] data = new byte[200];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(byteArray, 0, data, 4, byteArrayLen);
        return sendRawPacket((byte) 2, (byte) 0, data, byteArrayLen + 4);
    }

    /**
     * LDW settings go on command 1; flags 1, 2 and 4 match the cases handleLdwSetting reads.
     */
    private static int sendLdwSetting(int flag, byte[] byteArray, byte byteArrayLen) {
        byte[] data = new byte[200];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(byteArray, 0, data, 4, byteArrayLen);
        return sendRawPacket((byte) 2, (byte) 1, data, byteArrayLen + 4);
    }

    /**
     * FCW settings go on command 2; flags 1, 2 and 4 match handleFcwSetting.
     */
    private static int sendFcwSetting(int flag, byte[] byteArray, byte byteArrayLen) {
        byte[] data = new byte[200];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(byteArray, 0, data, 4, byteArrayLen);
        return sendRawPacket((byte) 2, (byte) 2, data, byteArrayLen + 4);
    }

    /**
     * Sound settings go on command 3; flags 1, 2, 4, 8 and 32 match handleSoundSetting.
     */
    private static int sendSoundSetting(int flag, byte[] byteArray, byte byteArrayLen) {
        byte[] data = new byte[200];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(byteArray, 0, data, 4, byteArrayLen);
        return sendRawPacket((byte) 2, (byte) 3, data, byteArrayLen + 4);
    }

    /**
     * ADAS attributes go on command 4. The setters use flags 1-64, and 128, 256 and 512 are query
     * and confirm requests.
     */
    private static int sendAdasAttribute(int flag, byte[] byteArray, byte byteArrayLen) {
        byte[] data = new byte[200];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(byteArray, 0, data, 4, byteArrayLen);
        return sendRawPacket((byte) 2, (byte) 4, data, byteArrayLen + 4);
    }

    /**
     * The buffer is sized exactly to payloadLen + 4. The packet goes on device command 8, the same
     * command handleDeviceMessage routes to handleVideoAttribute.
     */
    private static int sendVideoAttribute(int flag, byte[] payload, int payloadLen) {
        byte[] data = new byte[payloadLen + 4];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(payload, 0, data, 4, payloadLen);
        return sendRawPacket((byte) 0, (byte) 8, data, payloadLen + 4);
    }

    /**
     * Same flag-plus-payload layout on file domain command 2, used for the automatic photo
     * interval and total.
     */
    private static int sendAutoPhotoSetting(int flag, byte[] payload, int payloadLen) {
        byte[] data = new byte[payloadLen + 4];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(payload, 0, data, 4, payloadLen);
        return sendRawPacket((byte) 3, (byte) 2, data, payloadLen + 4);
    }

    /**
     * File domain command 3 carries the transfer control flags: 1, 2 and 4 acknowledge start, data
     * and end, 8 is a photo delete or download, 16 cancels and 256 requests thumbnails.
     */
    private static int sendTransferCommand(int flag, byte[] payload, int payloadLen) {
        byte[] data = new byte[payloadLen + 4];
        data[0] = (byte) (flag >> 24 & 0xff);
        data[1] = (byte) (flag >> 16 & 0xff);
        data[2] = (byte) (flag >> 8 & 0xff);
        data[3] = (byte) (flag & 0xff);
        System.arraycopy(payload, 0, data, 4, payloadLen);
        return sendRawPacket((byte) 3, (byte) 3, data, payloadLen + 4);
    }

    /**
     * Byte 0 is 0 for a query and 1 for a set, and the mode sits big-endian in bytes 1-4. Value
     * bytes are appended only when setting, so a query is always 5 bytes. Modes 1, 2 and 4 are the
     * same flags handleRecordSwitches reads.
     */
    private static int sendSwitchCommand(boolean query, int mode, byte[] cmd, byte cmdLen) {
        int packetSize = 5;
        byte[] data = new byte[100];
        data[1] = (byte) (mode >> 24 & 0xff);
        data[2] = (byte) (mode >> 16 & 0xff);
        data[3] = (byte) (mode >> 8 & 0xff);
        data[4] = (byte) (mode & 0xff);
        if (query) {
            data[0] = 0;
        } else {
            data[0] = 1;
            System.arraycopy(cmd, 0, data, 5, cmdLen);
            packetSize = cmdLen + 5;
        }
        return sendRawPacket((byte) 1, (byte) 3, data, packetSize);
    }

    /**
     * System domain command 6 carries the video delete and download requests built below.
     */
    private static int sendVideoFileCommand(byte[] data, int len) {
        return sendRawPacket((byte) 1, (byte) 6, data, len);
    }

    private static int sendDeviceQuery(int query) {
        // Only query 4 gets a fifth byte (0), which marks it as a read in contrast to
        // setBoxLanguage's 1. Every other query is just the 4-byte flag.
        byte[] data = new byte[10];
        data[0] = (byte) (query >> 24 & 0xff);
        data[1] = (byte) (query >> 16 & 0xff);
        data[2] = (byte) (query >> 8 & 0xff);
        data[3] = (byte) (query & 0xff);
        int packetSize;
        if (query == 4) {
            packetSize = 5;
            data[4] = 0;
        } else {
            packetSize = 4;
        }
        return sendRawPacket((byte) 0, (byte) 1, data, packetSize);
    }

    private static int sendSystemQuery(int query) {
        // Replies to these flags arrive on system command 0 and are handled by handleSystemSwitch.
        byte[] data = new byte[10];
        data[0] = (byte) (query >> 24 & 0xff);
        data[1] = (byte) (query >> 16 & 0xff);
        data[2] = (byte) (query >> 8 & 0xff);
        data[3] = (byte) (query & 0xff);
        return sendRawPacket((byte) 1, (byte) 0, data, 4);
    }

    private static int sendFileQuery(int query) {
        // File domain command 0, flag only.
        byte[] data = new byte[10];
        data[0] = (byte) (query >> 24 & 0xff);
        data[1] = (byte) (query >> 16 & 0xff);
        data[2] = (byte) (query >> 8 & 0xff);
        data[3] = (byte) (query & 0xff);
        return sendRawPacket((byte) 3, (byte) 0, data, 4);
    }

    private static int sendFileTimeQuery(int query) {
        // File domain command 1, flag only; takePhoto and queryTimeLength use it.
        byte[] data = new byte[10];
        data[0] = (byte) (query >> 24 & 0xff);
        data[1] = (byte) (query >> 16 & 0xff);
        data[2] = (byte) (query >> 8 & 0xff);
        data[3] = (byte) (query & 0xff);
        return sendRawPacket((byte) 3, (byte) 1, data, 4);
    }

    /**
     * 发送文件名列表命令
     */
    public static int deleteVideos(List<String> fileNamePath) {
        // A single name is sent as it is. Several names are joined with a space after each one, so
        // ["a", "b"] becomes "a b " with a trailing space.
        String nameList;
        if (fileNamePath.size() == 1) {
            nameList = fileNamePath.get(0);
        } else {
            StringBuffer pathStringBuffer = new StringBuffer();
            for (int i = 0; i < fileNamePath.size(); i++) {
                pathStringBuffer.append(fileNamePath.get(i));
                pathStringBuffer.append(" ");
            }
            nameList = pathStringBuffer.toString();
        }
        byte[] value;
        // UTF-8 is always supported by Java, so the catch branch, which would leave value null, is
        // not reached in practice.
        try {
            value = nameList.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            value = null;
        }
        int length = value.length;
        // Byte 0 is the action, 0 here and 1 in the download variants. Byte 1 is 1 for a single
        // name; with several names byte 1 keeps its zero initial value. The names follow from byte
        // 2.
        byte[] data = new byte[length + 2];
        data[0] = 0;
        if (fileNamePath.size() == 1) {
            data[1] = 1;
        } else {
            data[0] = 0;
        }
        System.arraycopy(value, 0, data, 2, length);
        return sendVideoFileCommand(data, length + 2);
    }

    public static int downloadVideos(List<String> fileNamePath) {
        // fileType is set to 3 before sending so the transfer state points at a video download;
        // the box's start message sets it again from its own type byte.
        fileType = 3;
        String nameList;
        if (fileNamePath.size() == 1) {
            nameList = fileNamePath.get(0);
        } else {
            StringBuffer pathStringBuffer = new StringBuffer();
            for (int i = 0; i < fileNamePath.size(); i++) {
                pathStringBuffer.append(fileNamePath.get(i));
                pathStringBuffer.append(" ");
            }
            nameList = pathStringBuffer.toString();
        }
        byte[] value;
        try {
            value = nameList.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            value = null;
        }
        // Same layout as deleteVideos, but with action byte 1 and byte 1 explicitly set to 0 for
        // multiple names.
        int length = value.length;
        byte[] data = new byte[length + 2];
        data[0] = 1;
        if (fileNamePath.size() == 1) {
            data[1] = 1;
        } else {
            data[1] = 0;
        }
        System.arraycopy(value, 0, data, 2, length);
        return sendVideoFileCommand(data, length + 2);
    }

    /**
     * Same name packing as the video variants, but sent as transfer flag 8 instead of system
     * command 6.
     */
    public static int deletePhotos(List<String> fileNamePath) {
        String nameList;
        if (fileNamePath.size() == 1) {
            nameList = fileNamePath.get(0);
        } else {
            StringBuffer pathStringBuffer = new StringBuffer();
            for (int i = 0; i < fileNamePath.size(); i++) {
                pathStringBuffer.append(fileNamePath.get(i));
                pathStringBuffer.append(" ");
            }
            nameList = pathStringBuffer.toString();
        }
        byte[] value;
        try {
            value = nameList.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            value = null;
        }
        int length = value.length;
        byte[] data = new byte[length + 2];
        data[0] = 0;
        if (fileNamePath.size() == 1) {
            data[1] = 1;
        } else {
            data[0] = 0;
        }
        System.arraycopy(value, 0, data, 2, length);
        return sendTransferCommand(8, data, length + 2);
    }

    public static int downloadPhotos(List<String> fileNamePath) {
        // fileType 0 makes the incoming data stream into a photo file, or into the thumbnail
        // folder while AppConstants.isPlaying is set.
        fileType = 0;
        String nameList;
        if (fileNamePath.size() == 1) {
            nameList = fileNamePath.get(0);
        } else {
            StringBuffer pathStringBuffer = new StringBuffer();
            for (int i = 0; i < fileNamePath.size(); i++) {
                pathStringBuffer.append(fileNamePath.get(i));
                pathStringBuffer.append(" ");
            }
            nameList = pathStringBuffer.toString();
        }
        byte[] value;
        try {
            value = nameList.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            value = null;
        }
        int length = value.length;
        byte[] data = new byte[length + 2];
        data[0] = 1;
        if (fileNamePath.size() == 1) {
            data[1] = 1;
        } else {
            data[1] = 0;
        }
        System.arraycopy(value, 0, data, 2, length);
        return sendTransferCommand(8, data, length + 2);
    }

    /**
     * The version text comes back in handleDeviceFeedback flag 1 and is stored in AppSettings.
     */
    public static int queryDeviceInfo() {
        return sendDeviceQuery(1);
    }

    /**
     * The total storage string comes back in handleDeviceFeedback flag 2.
     */
    public static int queryStorageInfo() {
        return sendDeviceQuery(2);
    }

    /**
     * Also used to echo the box's own heartbeat (device command 9) back to it.
     */
    public static int sendHeartbeat() {
        return sendRawPacket((byte) 0, (byte) 9, new byte[]{0}, 1);
    }

    /**
     * The reply on device command 12 is read as a 32-bit big-endian value and posted as (0, 7,
     * value).
     */
    public static int queryDeviceValue() {
        return sendRawPacket((byte) 0, (byte) 12, new byte[]{0}, 1);
    }

    /**
     * GPS 轮询：盒子以 0/11 flag 2、4 回复（速度与卫星、GPS 时间）；有无 GPS（flag 1）由盒子在连接和变化时告知
     */
    public static int queryGps() {
        // Flag 6 is 2 | 4, so a single poll asks for both the speed/satellite record and the GPS
        // time.
        return sendRawPacket((byte) 0, (byte) 11, new byte[]{0, 0, 0, 6}, 4);
    }

    /**
     * Flag 32 asks for all five video-out values, which come back in one packet at bytes 4-8.
     */
    public static int queryVideoAttributes() {
        return sendVideoAttribute(32, new byte[]{0}, 1);
    }

    public static int restoreVideoOutDefaults() {
        return sendVideoAttribute(64, new byte[]{0}, 1);
    }

    public static int queryDeviceText() {
        return sendRawPacket((byte) 0, (byte) 6, new byte[]{0}, 1);
    }

    /**
     * The answer lands in handleSystemSwitch flag 1 and updates CameraSettings recording.
     */
    public static int queryRecording() {
        return sendSystemQuery(1);
    }

    /**
     * The answer lands in handleSystemSwitch flag 2 and updates the SD presence flag.
     */
    public static int querySdCard() {
        return sendSystemQuery(2);
    }

    /**
     * 获取视频文件列表
     */
    public static int startFileList() {
        // Must run before the list arrives, because per-file end messages of type 2 add to these
        // lists. Each call starts fresh lists, so earlier results are dropped.
        videoFileList = new ArrayList<>();
        dateList = new ArrayList<>();
        fileType = 2;
        return sendRawPacket((byte) 1, (byte) 2, new byte[]{0}, 1);
    }

    public static int queryRecordSwitches() {
        // Mode 4 reads both switches at once. The value byte is not sent because a query carries
        // no value.
        return sendSwitchCommand(true, 4, new byte[]{0}, (byte) 1);
    }

    public static int requestVideoUnlock() {
        // The box answers on system command 5, and the result byte is posted as (8, 609, result).
        return sendRawPacket((byte) 1, (byte) 5, new byte[]{0}, 1);
    }

    /**
     * 格式化设备 SD 卡：盒子以 1/4 [结果] 回复
     */
    public static int formatSdCard() {
        return sendRawPacket((byte) 1, (byte) 4, new byte[]{0}, 1);
    }

    public static int restoreAdasDefaults() {
        // Flag 128 with a zero byte; the other ADAS function flags are 1-32 for single values and
        // 64 for the full query.
        return sendAdasFunction(128, new byte[]{0}, (byte) 1);
    }

    public static int queryAdasFunctions() {
        // Flag 64 is answered with every ADAS function value in one packet, which
        // handleAdasFunction reads as a 13-byte payload.
        return sendAdasFunction(64, new byte[]{0}, (byte) 1);
    }

    public static int queryLdwSettings() {
        // Flag 4 on the LDW command returns sensitivity and speed together.
        return sendLdwSetting(4, new byte[]{0}, (byte) 1);
    }

    public static int queryFcwSettings() {
        // Flag 4 on the FCW command returns sensitivity and speed together.
        return sendFcwSetting(4, new byte[]{0}, (byte) 1);
    }

    public static int querySoundSettings() {
        // Flag 32 returns volume and the three sound switches together.
        return sendSoundSetting(32, new byte[]{0}, (byte) 1);
    }

    public static int queryAdasAttributeState() {
        // Flag 256 with byte 0. notifyAdjust sends the same flag with a caller-chosen byte.
        return sendAdasAttribute(256, new byte[]{0}, (byte) 1);
    }

    /**
     * Only the low 8 bits of intValue are sent.
     */
    public static int notifyAdjust(int intValue) {
        byte[] data = new byte[1];
        data[0] = (byte) intValue;
        return sendAdasAttribute(256, data, (byte) 1);
    }

    public static int sendAdasAttributeConfirm() {
        // Flag 512 with a value byte of 1.
        return sendAdasAttribute(512, new byte[]{1}, (byte) 1);
    }

    public static int queryFileState() {
        return sendFileQuery(2);
    }

    public static int takePhoto() {
        // fileType 0 makes any returned image stream into the photo folder. A failure comes back
        // on file command 3 and is posted as 201 or 202.
        fileType = 0;
        return sendFileTimeQuery(1);
    }

    public static int queryTimeLength() {
        return sendFileTimeQuery(2);
    }

    /**
     * 自动拍照开关：按 CameraSettings 中的状态打开或关闭，盒子以 3/0 flag 1 回复
     */
    public static int sendAutoPhotoSwitch() {
        // Bytes 0-3 form flag 2 big-endian (only byte 3 is nonzero), and byte 4 is the current
        // switch state from CameraSettings. Sending it twice without a change repeats the same
        // state.
        byte[] data = new byte[5];
        data[3] = 2;
        data[4] = (byte) (CameraSettings.getInstance().isAutoPicOn() ? 1 : 0);
        return sendRawPacket((byte) 3, (byte) 1, data, 5);
    }

    public static int queryAutoPhotoSettings() {
        return sendAutoPhotoSetting(4, new byte[]{0}, 1);
    }

    public static int cancelTransfer() {
        // Flag 16 asks the box to stop the running transfer; the local stream is closed only when
        // the list end message arrives.
        return sendTransferCommand(16, new byte[]{0}, 1);
    }

    public static int requestThumbnails() {
        byte[] data = new byte[1];
        data[0] = 0;
        // fileType 1 streams the files into the thumbnail folder and reports counts through
        // fileCountListener.
        fileType = 1;
        return sendTransferCommand(256, data, 1);
    }

    /**
     * The value byte is taken as it is; callers are responsible for its range.
     */
    public static int setAnalogueSpeed(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendAdasFunction(32, value, (byte) 1);
    }

    public static int setLdwSensitivity(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendLdwSetting(1, value, (byte) 1);
    }

    public static int setLdwSpeed(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendLdwSetting(2, value, (byte) 1);
    }

    public static int setFcwSensitivity(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendFcwSetting(1, value, (byte) 1);
    }

    public static int setFcwSpeed(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendFcwSetting(2, value, (byte) 1);
    }

    public static int sendFileStartAck(byte byteValue) {
        // The three acks use transfer flags 1, 2 and 4. handleFileMessage sends each with value 0
        // after every start, data and file-end message.
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendTransferCommand(1, value, 1);
    }

    public static int sendFileDataAck(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendTransferCommand(2, value, 1);
    }

    public static int sendFileEndAck(byte byteValue) {
        byte[] value = new byte[1];
        value[0] = byteValue;
        return sendTransferCommand(4, value, 1);
    }

    public static int setVideoOutFlag(int intValue) {
        // The video-out setters use flags 1, 2, 4, 8 and 16, the same cases handleVideoAttribute
        // reads. Each sends only the low byte of its int.
        return sendVideoAttribute(1, new byte[]{(byte) intValue}, 1);
    }

    public static int setVideoOutLight(int intValue) {
        byte[] value = new byte[1];
        value[0] = (byte) intValue;
        return sendVideoAttribute(2, value, 1);
    }

    public static int setVideoOutRatio(int intValue) {
        byte[] value = new byte[1];
        value[0] = (byte) intValue;
        return sendVideoAttribute(4, value, 1);
    }

    public static int setVideoOutSatur(int intValue) {
        byte[] value = new byte[1];
        value[0] = (byte) intValue;
        return sendVideoAttribute(8, value, 1);
    }

    public static int setVideoOutHue(int intValue) {
        byte[] value = new byte[1];
        value[0] = (byte) intValue;
        return sendVideoAttribute(16, value, 1);
    }

    public static int setSoundVolume(int intValue) {
        // The volume is sent as 4 big-endian bytes: 300 becomes 00 00 01 2C, and the reply reads
        // it back the same way.
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendSoundSetting(1, data, (byte) 4);
    }

    public static int setCarType(int intValue) {
        // Car type is one byte; the other attribute setters send 4-byte big-endian ints. The
        // combined reply (flag 128) carries those as 16-bit fields.
        byte[] data = new byte[1];
        data[0] = (byte) intValue;
        return sendAdasAttribute(1, data, (byte) 1);
    }

    public static int setCameraHeight(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(2, data, (byte) 4);
    }

    public static int setCarWidth(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(4, data, (byte) 4);
    }

    public static int setCameraDistance(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(8, data, (byte) 4);
    }

    public static int setHoodline(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(16, data, (byte) 4);
    }

    public static int setVanishline(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(32, data, (byte) 4);
    }

    public static int setVerticalLine(int intValue) {
        byte[] data = new byte[4];
        data[0] = (byte) (intValue >> 24 & 0xff);
        data[1] = (byte) (intValue >> 16 & 0xff);
        data[2] = (byte) (intValue >> 8 & 0xff);
        data[3] = (byte) (intValue & 0xff);
        return sendAdasAttribute(64, data, (byte) 4);
    }

    public static int setAutoPhotoInterval(int intValue) {
        byte[] data = new byte[1];
        data[0] = (byte) intValue;
        return sendAutoPhotoSetting(1, data, 1);
    }

    public static int setAutoPhotoTotal(int intValue) {
        byte[] data = new byte[1];
        data[0] = (byte) intValue;
        return sendAutoPhotoSetting(2, data, 1);
    }

    public static int sendBooleanFlag(boolean value) {
        // Sent on device command 11, the same command queryGps uses, but with a single byte and no
        // flag.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendRawPacket((byte) 0, (byte) 11, data, 1);
    }

    public static int setVideoLock(boolean value, String text) {
        // Byte 0 is the lock state and the UTF-8 text follows. The packet length is the encoded
        // text length + 1.
        byte[] textBytes = null;
        try {
            textBytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int packetSize = textBytes.length + 1;
        byte[] data = new byte[packetSize];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        System.arraycopy(textBytes, 0, data, 1, packetSize - 1);
        return sendRawPacket((byte) 1, (byte) 7, data, packetSize);
    }

    public static int setRecordSwitch(boolean value) {
        // Flag 1 with no text, so a 5-byte packet is sent.
        return sendFlagAndText(1, value, null);
    }

    /**
     * 实时画面：打开时先关掉，再请盒子把画面推到手机的 IP
     */
    public static int setLiveStream(boolean on) {
        // Turning on first recurses with false, which sends a stop packet. The false branch does
        // not recurse, so turning on sends two packets, stop then start with the phone IP. If that
        // IP fails IpValidator, the start packet goes out without an address.
        String path = null;
        if (on) {
            setLiveStream(false);
            path = CameraSettings.getInstance().getPhoneIp();
        }
        return sendFlagAndText(4, on, path);
    }

    public static int photoToVideo(boolean enable) {
        // Flag 8 with no address text.
        return sendFlagAndText(8, enable, null);
    }

    public static int setVideoRecording(boolean value) {
        // Mode 1 is a set (query false) with one value byte; setLaunchVideo uses mode 2.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendSwitchCommand(false, 1, data, (byte) 1);
    }

    public static int setLaunchVideo(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendSwitchCommand(false, 2, data, (byte) 1);
    }

    public static int setAdasEnabled(boolean value) {
        // The boolean setters use ADAS function flags 1, 2, 4, 8 and 16, mirroring the cases in
        // handleAdasFunction.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasFunction(1, data, (byte) 1);
    }

    public static int setCalibrationLine(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasFunction(2, data, (byte) 1);
    }

    public static int setAdasSilence(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasFunction(4, data, (byte) 1);
    }

    public static int setAdasRemind(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasFunction(8, data, (byte) 1);
    }

    public static int setAnalogueMode(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasFunction(16, data, (byte) 1);
    }

    public static int setLdwSound(boolean value) {
        // Sound switches use flags 2, 4 and 8, the same cases handleSoundSetting reads.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendSoundSetting(2, data, (byte) 1);
    }

    public static int setFcwSound(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendSoundSetting(4, data, (byte) 1);
    }

    public static int setLowSound(boolean value) {
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendSoundSetting(8, data, (byte) 1);
    }

    public static int queryAdasAttributes(boolean value) {
        // Flag 128 with a boolean byte; the reply carries every attribute in one packet.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendAdasAttribute(128, data, (byte) 1);
    }

    private static int replyDeviceRequest(boolean value) {
        // Answers a box request on device command 3 with a single byte.
        byte[] data = new byte[1];
        if (value) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return sendRawPacket((byte) 0, (byte) 3, data, 1);
    }

    // ====== 接收

    /**
     * 设备
     */
    private static void handleDeviceMessage(byte type, byte[] data, int len) {
        // type is the command byte from the packet header, not a flag.
        switch (type) {
            case 1:
                handleDeviceFeedback(data, len);
                break;
            case 2:
                handleDeviceData(data, len);
                break;
            case 3:
                handleDeviceRequest(data, len);
                break;
            case 4:
                Log.e("Networkservice_info", "rev change ap");
                // Command 4 carries no data that is read; only the event (1, 104) is posted.
                EventBus.getInstance().post(1, 104, 0);
                break;
            case 5: {
                Log.e("Networkservice_info", data[0] + " ==== " + data[1]);
                // The two bytes are widened without masking, so values above 127 arrive as
                // negative ints.
                int[] values = {data[0], data[1]};
                EventBus.getInstance().post(0, 2, values);
                break;
            }
            case 6: {
                byte[] text = new byte[len];
                System.arraycopy(data, 0, text, 0, len);
                new String(text);
                break;
            }
            case 7:
                handleLogSwitch(data, len);
                break;
            case 8:
                handleVideoAttribute(data, len);
                break;
            case 9:
                // The box's heartbeat is answered immediately with the app's own heartbeat packet.
                sendHeartbeat();
                break;
            case 10: {
                // Only byte 1 is examined: 1 posts code 4, 2 posts code 5, and any other value
                // posts the default 3.
                int upgradeResult = 3;
                switch (data[1]) {
                    case 1:
                        upgradeResult = 4;
                        break;
                    case 2:
                        upgradeResult = 5;
                        break;
                    default:
                        break;
                }
                EventBus.getInstance().post(0, upgradeResult, 0);
                break;
            }
            case 11:
                // Device command 11 uses the 32-bit flag. Flag 1 is GPS presence, 2 is speed and
                // satellites, and 4 is time.
                switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
                    case 1:
                        // Presence (byte 4) and location fix (byte 5) are stored and posted as two
                        // separate events.
                        AppSettings.getInstance().setExistGps(data[4] == 1);
                        EventBus.getInstance().post(16, 1601, 0);
                        AppSettings.getInstance().setExistGpsLocation(data[5] == 1);
                        EventBus.getInstance().post(16, 1602, 0);
                        break;
                    case 2: {
                        // 通道信息变化
                        int localNum = data[4] << 8 & 0xff00 | data[5] & 0xff;
                        channelInfo.speed = localNum;
                        byte count = data[6];
                        channelInfo.satelliteCount = count;
                        // count is a signed byte, so a value above 127 is negative and the loop is
                        // skipped. The arrays in ChannelInfo must hold at least count entries.
                        if (count != 0) {
                            for (int i = 0; i < count; i++) {
                                channelInfo.satelliteIds[i] = data[i * 2 + 7];
                                channelInfo.signalLevels[i] = data[i * 2 + 8];
                                // Levels are made unsigned by adding 256 to negatives, so byte -56
                                // becomes 200. Satellite ids stay signed.
                                if (data[i * 2 + 8] < 0) {
                                    channelInfo.signalLevels[i] += 256;
                                }
                            }
                        }
                        EventBus.getInstance().post(16, 1603, channelInfo);
                        break;
                    }
                    case 4: {
                        // gps时间
                        int year = data[4] << 8 & 0xff00 | data[5] & 0xff;
                        StringBuffer gpsTime = new StringBuffer();
                        gpsTime.append(year);
                        gpsTime.append("-");
                        if (data[6] < 10) {
                            gpsTime.append("0");
                        }
                        gpsTime.append(data[6]);
                        gpsTime.append("-");
                        if (data[7] < 10) {
                            gpsTime.append("0");
                        }
                        gpsTime.append(data[7]);
                        gpsTime.append(" ");
                        if (data[8] < 10) {
                            gpsTime.append("0");
                        }
                        gpsTime.append(data[8]);
                        gpsTime.append(":");
                        if (data[9] < 10) {
                            gpsTime.append("0");
                        }
                        gpsTime.append(data[9]);
                        EventBus.getInstance().post(16, 1604, gpsTime.toString());
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 12: {
                // Bytes 0-3 are read as one big-endian int and posted as (0, 7, value).
                int value = data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff;
                EventBus.getInstance().post(0, 7, value);
                break;
            }
            default:
                break;
        }
    }

    private static void handleDeviceFeedback(byte[] data, int len) {
        // Flags 1 and 2 carry text from byte 4 to the end, decoded with the platform default
        // charset. Flag 4 carries one language byte.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                // 设备版本号
                byte[] infoBuffer = new byte[len - 4];
                System.arraycopy(data, 4, infoBuffer, 0, len - 4);
                String info = new String(infoBuffer);
                AppSettings.getInstance().setVersionInfo(info);
                EventBus.getInstance().post(0, 0, 0);
                break;
            }
            case 2: {
                // 设备总存储空间
                byte[] totalStorageBuffer = new byte[len - 4];
                System.arraycopy(data, 4, totalStorageBuffer, 0, len - 4);
                String totalStorage = new String(totalStorageBuffer);
                AppSettings.getInstance().setStorageSize(totalStorage);
                EventBus.getInstance().post(14, 1410, 0);
                break;
            }
            case 4: {
                // 设备语言
                byte language = data[4];
                EventBus.getInstance().post(0, 9, Integer.valueOf(language));
                // The language byte is posted before it is stored in AppSettings.
                AppSettings.getInstance().setBoxLanguage(language);
                break;
            }
            default:
                break;
        }
    }

    private static void handleDeviceData(byte[] data, int len) {
    }

    private static void handleDeviceRequest(byte[] data, int len) {
        // Only a request whose byte 0 is 1 gets a reply, and that reply is always 0. Any other
        // value is ignored.
        if (data[0] == 1) {
            replyDeviceRequest(false);
        }
    }

    private static void handleVideoAttribute(byte[] data, int len) {
        // Flags 1-16 each update one value from byte 4. Flag 32 carries all five, in bytes 4-8, in
        // the same order as the setter flags.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1:
                AppSettings.getInstance().setVideoOutFlag(data[4]);
                EventBus.getInstance().post(17, 1701, 0);
                break;
            case 2:
                AppSettings.getInstance().setVideoOutLight(data[4]);
                EventBus.getInstance().post(17, 1702, 0);
                break;
            case 4:
                AppSettings.getInstance().setVideoOutRatio(data[4]);
                EventBus.getInstance().post(17, 1703, 0);
                break;
            case 8:
                AppSettings.getInstance().setVideoOutSatur(data[4]);
                EventBus.getInstance().post(17, 1704, 0);
                break;
            case 16:
                AppSettings.getInstance().setVideoOutHue(data[4]);
                EventBus.getInstance().post(17, 1705, 0);
                break;
            case 32:
                AppSettings.getInstance().setVideoOutFlag(data[4]);
                AppSettings.getInstance().setVideoOutLight(data[5]);
                AppSettings.getInstance().setVideoOutRatio(data[6]);
                AppSettings.getInstance().setVideoOutSatur(data[7]);
                AppSettings.getInstance().setVideoOutHue(data[8]);
                EventBus.getInstance().post(17, 1706, 0);
                break;
            default:
                break;
        }
    }

    private static void handleLogSwitch(byte[] data, int len) {
        // Flag 1 carries two switches, posted as one string such as "true-false". Flags 2 and 4
        // each carry one switch, and 8 and 16 are list failures that are only logged.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                boolean isStartRecord = data[4] == 1;
                boolean isStartContinue = data[5] == 1;
                Log.e("Networkservice_info", isStartRecord + "    =   " + isStartContinue);
                EventBus.getInstance().post(15, 1503, isStartRecord + "-" + isStartContinue);
                break;
            }
            case 2: {
                boolean isStartRecordRealTime = data[4] == 1;
                Log.e("Networkservice_info", "即时日志开关 " + isStartRecordRealTime);
                EventBus.getInstance().post(15, 1501, isStartRecordRealTime);
                break;
            }
            case 4: {
                boolean isStartContinuous = data[4] == 1;
                Log.e("Networkservice_info", "继续日志开关 " + isStartContinuous);
                EventBus.getInstance().post(15, 1502, isStartContinuous);
                break;
            }
            case 8:
                Log.e("", "即时文件列表获取失败");
                break;
            case 16:
                Log.e("", "连续文件列表获取失败");
                break;
            default:
                break;
        }
    }

    /**
     * 系统
     */
    private static void handleSystemMessage(byte type, byte[] data, int len) {
        // type is the system command byte. Commands 0 and 2 use a 32-bit flag, while 4, 5 and 6
        // carry a single result byte.
        switch (type) {
            case 0:
                handleSystemSwitch(data, len);
                break;
            case 1:
                handleSystemValue(data, len);
                break;
            case 2:
                handleRecordSwitches(data, len);
                break;
            case 4:
                // 格式化设备
                Log.e("Networkservice_info", "格式化设备  " + data[0]);
                // The format result byte is posted unchanged as (14, 1411, result).
                EventBus.getInstance().post(14, 1411, data[0]);
                break;
            case 5:
                Log.e("Networkservice_info", "视频文件解锁" + data[0]);
                EventBus.getInstance().post(8, 609, data[0]);
                break;
            case 6: {
                Log.e("Networkservice_info", "录像失败，" + data[0]);
                // Record failure codes 0, 1 and 2 map to 301, 302 and 303. Any other code is still
                // posted, as 0.
                int recordErrCode;
                switch (data[0]) {
                    case 0:
                        recordErrCode = 301;
                        break;
                    case 1:
                        recordErrCode = 302;
                        break;
                    case 2:
                        recordErrCode = 303;
                        break;
                    default:
                        recordErrCode = 0;
                        break;
                }
                EventBus.getInstance().post(3, recordErrCode, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleSystemSwitch(byte[] data, int len) {
        // Any nonzero state other than 1 counts as off, because only 1 maps to true.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1:
                CameraSettings.getInstance().setRecording(data[4] == 1);
                EventBus.getInstance().post(14, 1401, 0);
                break;
            case 2:
                CameraSettings.getInstance().setSdPresent(data[4] == 1);
                EventBus.getInstance().post(14, 1402, 0);
                break;
            default:
                break;
        }
    }

    private static void handleSystemValue(byte[] data, int len) {
    }

    private static void handleRecordSwitches(byte[] data, int len) {
        // Flag 4 answers queryRecordSwitches, with the video recording switch in byte 4 and launch
        // video in byte 5.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1:
                CameraSettings.getInstance().setVideoRecording(data[4] == 1);
                EventBus.getInstance().post(14, 1408, 0);
                break;
            case 2:
                CameraSettings.getInstance().setLaunchVideo(data[4] == 1);
                EventBus.getInstance().post(14, 1407, 0);
                break;
            case 4: {
                boolean videoRecording = data[4] == 1;
                boolean launchVideo = data[5] == 1;
                CameraSettings.getInstance().setVideoRecording(videoRecording);
                CameraSettings.getInstance().setLaunchVideo(launchVideo);
                EventBus.getInstance().post(14, 1409, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置
     */
    private static void handleSettingMessage(byte type, byte[] data, int len) {
        // Commands 0-4 answer the settings senders. Commands 5, 6 and 8 carry lane lines, FCW
        // boxes and turn state, for which this class has no sender.
        switch (type) {
            case 0:
                handleAdasFunction(data, len);
                break;
            case 1:
                handleLdwSetting(data, len);
                break;
            case 2:
                handleFcwSetting(data, len);
                break;
            case 3:
                handleSoundSetting(data, len);
                break;
            case 4:
                handleAdasAttribute(data, len);
                break;
            case 5:
                handleLaneLines(data, len);
                break;
            case 6:
                handleFcwBoxes(data, len);
                break;
            case 8:
                handleTurnState(data, len);
                break;
            default:
                break;
        }
    }

    private static void handleAdasFunction(byte[] data, int len) {
        // Flag 32 reads the speed as a 32-bit value from bytes 4-7. Flag 64 reads five boolean
        // bytes at 4-8 and then the speed at 9-12, a 13-byte payload.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1:
                AdasSettings.getInstance().setAdasEnabled(data[4] == 1);
                EventBus.getInstance().post(5, 501, 0);
                break;
            case 2:
                AdasSettings.getInstance().setCalibrationLine(data[4] == 1);
                EventBus.getInstance().post(5, 502, 0);
                break;
            case 4: {
                byte silence = data[4];
                AdasSettings.getInstance().setAdasSilence(silence == 1);
                Log.e("ADAS设置", "adasSilence = " + silence);
                EventBus.getInstance().post(5, 503, 0);
                break;
            }
            case 8: {
                byte remind = data[4];
                AdasSettings.getInstance().setAdasRemind(remind == 1);
                Log.e("ADAS设置", "adasRemind = " + remind);
                EventBus.getInstance().post(5, 504, 0);
                break;
            }
            case 16:
                AdasSettings.getInstance().setAnalogueMode(data[4] == 1);
                EventBus.getInstance().post(5, 505, 0);
                break;
            case 32: {
                int speed = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setAnalogueSpeed(speed);
                EventBus.getInstance().post(5, 506, 0);
                break;
            }
            case 64: {
                AdasSettings.getInstance().setAdasEnabled(data[4] == 1);
                AdasSettings.getInstance().setCalibrationLine(data[5] == 1);
                AdasSettings.getInstance().setAdasSilence(data[6] == 1);
                AdasSettings.getInstance().setAdasRemind(data[7] == 1);
                AdasSettings.getInstance().setAnalogueMode(data[8] == 1);
                int speed = data[9] << 24 & 0xff000000 | data[10] << 16 & 0xff0000 | data[11] << 8 & 0xff00 | data[12] & 0xff;
                AdasSettings.getInstance().setAnalogueSpeed(speed);
                EventBus.getInstance().post(5, 507, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleLdwSetting(byte[] data, int len) {
        // Flag 4 combines the two values: sensitivity in byte 4, speed as 32 bits in bytes 5-8.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                byte sensitivity = data[4];
                AdasSettings.getInstance().setLdwSensitivity(sensitivity);
                EventBus.getInstance().post(5, 517, 0);
                break;
            }
            case 2: {
                int speed = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setLdwSpeed(speed);
                EventBus.getInstance().post(5, 518, 0);
                break;
            }
            case 4: {
                byte sensitivity = data[4];
                AdasSettings.getInstance().setLdwSensitivity(sensitivity);
                int speed = data[5] << 24 & 0xff000000 | data[6] << 16 & 0xff0000 | data[7] << 8 & 0xff00 | data[8] & 0xff;
                AdasSettings.getInstance().setLdwSpeed(speed);
                EventBus.getInstance().post(5, 519, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleFcwSetting(byte[] data, int len) {
        // Same layout as the LDW handler: flag 4 has sensitivity at byte 4 and speed at bytes 5-8.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                byte sensitivity = data[4];
                AdasSettings.getInstance().setFcwSensitivity(sensitivity);
                EventBus.getInstance().post(5, 520, 0);
                break;
            }
            case 2: {
                int speed = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setFcwSpeed(speed);
                EventBus.getInstance().post(5, 521, 0);
                break;
            }
            case 4: {
                byte sensitivity = data[4];
                AdasSettings.getInstance().setFcwSensitivity(sensitivity);
                int speed = data[5] << 24 & 0xff000000 | data[6] << 16 & 0xff0000 | data[7] << 8 & 0xff00 | data[8] & 0xff;
                AdasSettings.getInstance().setFcwSpeed(speed);
                EventBus.getInstance().post(5, 522, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleSoundSetting(byte[] data, int len) {
        // Flag 32 combines everything: volume as 32 bits at bytes 4-7, then the LDW, FCW and low
        // switches at bytes 8, 9 and 10.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                int soundSize = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                Log.e("声音设置", "sound_size = " + soundSize);
                AdasSettings.getInstance().setSoundVolume(soundSize);
                EventBus.getInstance().post(5, 523, 0);
                break;
            }
            case 2: {
                byte ldw = data[4];
                AdasSettings.getInstance().setLdwSound(ldw == 1);
                Log.e("声音设置", "ldw = " + ldw);
                EventBus.getInstance().post(5, 524, 0);
                break;
            }
            case 4: {
                byte fcw = data[4];
                AdasSettings.getInstance().setFcwSound(fcw == 1);
                Log.e("声音设置", "fcw = " + fcw);
                EventBus.getInstance().post(5, 525, 0);
                break;
            }
            case 8: {
                byte low = data[4];
                AdasSettings.getInstance().setLowSound(low == 1);
                Log.e("声音设置", "low = " + low);
                EventBus.getInstance().post(5, 526, 0);
                break;
            }
            case 32: {
                int soundSize = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setSoundVolume(soundSize);
                byte ldw = data[8];
                AdasSettings.getInstance().setLdwSound(ldw == 1);
                byte fcw = data[9];
                AdasSettings.getInstance().setFcwSound(fcw == 1);
                byte low = data[10];
                AdasSettings.getInstance().setLowSound(low == 1);
                Log.e("声音设置",
                        "sound_size_all = " + soundSize + "  ldw_all=" + ldw + "  fcw_all=" + fcw + " low_all=" + low);
                EventBus.getInstance().post(5, 527, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleAdasAttribute(byte[] data, int len) {
        // Flags 1-64 each carry one value, a byte for car type and 32 bits for the rest. Flag 128
        // packs all seven with 16-bit fields instead.
        switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
            case 1: {
                byte carType = data[4];
                AdasSettings.getInstance().setCarType(carType);
                EventBus.getInstance().post(5, 508, 0);
                break;
            }
            case 2: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setCameraHeight(value);
                EventBus.getInstance().post(5, 509, 0);
                break;
            }
            case 4: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setCarWidth(value);
                EventBus.getInstance().post(5, 510, 0);
                break;
            }
            case 8: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setCameraDistance(value);
                EventBus.getInstance().post(5, 511, 0);
                break;
            }
            case 16: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setHoodline(value);
                Log.e("车头安全位置", "Hoodline = " + value);
                EventBus.getInstance().post(5, 516, 0);
                break;
            }
            case 32: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setVanishline(value);
                Log.e("水平线", "vanishline = " + value);
                EventBus.getInstance().post(5, 514, 0);
                break;
            }
            case 64: {
                int value = data[4] << 24 & 0xff000000 | data[5] << 16 & 0xff0000 | data[6] << 8 & 0xff00 | data[7] & 0xff;
                AdasSettings.getInstance().setVerticalLine(value);
                Log.e("垂直线", "vertialline = " + value);
                EventBus.getInstance().post(5, 513, 0);
                break;
            }
            case 128: {
                byte carType = data[4];
                // height, width, distance and hoodline mask the high byte with 0xff00, so they are
                // unsigned: 0xFF, 0x9C gives 65436.
                int height = data[5] << 8 & 0xff00 | data[6] & 0xff;
                int width = data[7] << 8 & 0xff00 | data[8] & 0xff;
                int distance = data[9] << 8 & 0xff00 | data[10] & 0xff;
                int hoodline = data[11] << 8 & 0xff00 | data[12] & 0xff;
                // Masking with ~0xff keeps the sign bits of the high byte, so vanishline and
                // verticalLine come out signed: 0xFF, 0x9C gives -100 here.
                int vanishline = data[13] << 8 & ~0xff | data[14] & 0xff;
                int verticalLine = data[15] << 8 & ~0xff | data[16] & 0xff;
                AdasSettings.getInstance().setCarType(carType);
                AdasSettings.getInstance().setCameraHeight(height);
                AdasSettings.getInstance().setCarWidth(width);
                AdasSettings.getInstance().setCameraDistance(distance);
                AdasSettings.getInstance().setHoodline(hoodline);
                AdasSettings.getInstance().setVanishline(vanishline);
                AdasSettings.getInstance().setVerticalLine(verticalLine);
                EventBus.getInstance().post(5, 512, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void handleLaneLines(byte[] packet, int packetSize) {
        // Bytes 0-3 hold frame width and height as unsigned 16-bit values. Byte 4 marks whether a
        // first line set follows.
        laneLines.frameWidth = (packet[0] << 8 & 0xff00) | (packet[1] & 0xff);
        laneLines.frameHeight = (packet[2] << 8 & 0xff00) | (packet[3] & 0xff);
        int index = 5;
        if (packet[4] == 0) {
            laneLines.hasFirstLines = false;
        } else {
            // A line set is a color byte, a count byte, and then count records of 8 bytes, four
            // 16-bit coordinates each. For the first set the records start at byte 7.
            laneLines.hasFirstLines = true;
            laneLines.firstColor = packet[5];
            laneLines.firstCount = packet[6];
            index = 7;
            for (int i = 0; i < laneLines.firstCount; i++) {
                laneLines.firstStartXs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.firstStartYs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.firstEndXs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.firstEndYs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
            }
        }
        // The second set's marker sits at index 5 when the first set is absent. Otherwise it sits
        // at 7 + 8 × firstCount, so a firstCount of 2 puts it at 23.
        if (packet[index++] == 0) {
            // An absent set only clears its has-flag. The shared laneLines object keeps the old
            // coordinates, so receivers must check the flag.
            laneLines.hasSecondLines = false;
        } else {
            laneLines.hasSecondLines = true;
            laneLines.secondColor = packet[index++];
            laneLines.secondCount = packet[index++];
            for (int i = 0; i < laneLines.secondCount; i++) {
                laneLines.secondStartXs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.secondStartYs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.secondEndXs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
                laneLines.secondEndYs[i] = (packet[index++] << 8 & 0xff00)
                        | (packet[index++] & 0xff);
            }
        }
        EventBus.getInstance().post(4, 400, laneLines);
    }

    private static void handleTurnState(byte[] packet, int packetSize) {
        // Byte 0 is the turn direction; the shared carRunInfo is posted after each update.
        carRunInfo.turnDirection = packet[0];
        EventBus.getInstance().post(4, 402, carRunInfo);
    }

    private static void handleFcwBoxes(byte[] packet, int packetSize) {
        // The header is type (2 bytes), version (2), level (1), time (2), selectedIndex (1) and
        // count (1). Then come count records of 10 bytes from byte 9: x, y, w, h and distance,
        // each a 16-bit value. A count of 3 ends at byte 39.
        int index = 0;
        fcwParam.type = (packet[index++] << 8 & 0xff00)
                | (packet[index++] & 0xff);
        fcwParam.version = (packet[index++] << 8 & 0xff00)
                | (packet[index++] & 0xff);
        fcwParam.level = packet[index++];
        fcwParam.time = (packet[index++] << 8 & 0xff00)
                | (packet[index++] & 0xff);
        fcwParam.selectedIndex = packet[index++];
        fcwParam.count = packet[index++];
        for (int i = 0; i < fcwParam.count; i++) {
            fcwParam.xs[i] = (packet[index++] << 8 & 0xff00)
                    | (packet[index++] & 0xff);
            fcwParam.ys[i] = (packet[index++] << 8 & 0xff00)
                    | (packet[index++] & 0xff);
            fcwParam.ws[i] = (packet[index++] << 8 & 0xff00)
                    | (packet[index++] & 0xff);
            fcwParam.hs[i] = (packet[index++] << 8 & 0xff00)
                    | (packet[index++] & 0xff);
            fcwParam.distances[i] = (packet[index++] << 8 & 0xff00)
                    | (packet[index++] & 0xff);
        }
        EventBus.getInstance().post(4, 401, fcwParam);
    }

    /**
     * 文件
     */
    private static void handleFileMessage(byte type, byte[] data, int len) throws IOException {
        // type is the file command. 0 is the auto-photo switch, 1 the interval and total, 2 the
        // transfer sequence with its stage in byte 0 (not a 32-bit flag), and 3 a photo failure.
        switch (type) {
            case 0:
                switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
                    case 1:
                        // Any nonzero byte turns automatic photos on.
                        if (data[4] == 0) {
                            CameraSettings.getInstance().setAutoPicOn(false);
                            Log.e("Networkservice_info", "autopic_staus = false");
                        } else {
                            CameraSettings.getInstance().setAutoPicOn(true);
                            Log.e("Networkservice_info", "autopic_staus = true");
                        }
                        EventBus.getInstance().post(14, 1403, 0);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (data[0] << 24 & 0xff000000 | data[1] << 16 & 0xff0000 | data[2] << 8 & 0xff00 | data[3] & 0xff) {
                    case 1: {
                        // The interval is stored as the raw index byte, not converted to a time.
                        byte interval = data[4];
                        CameraSettings.getInstance().setIntervalIndex(interval);
                        EventBus.getInstance().post(14, 1404, 0);
                        Log.e("Networkservice_info", "时间间隔 ： " + interval);
                        break;
                    }
                    case 2: {
                        byte total = data[4];
                        CameraSettings.getInstance().setTotalIndex(total);
                        EventBus.getInstance().post(14, 1405, 0);
                        Log.e("Networkservice_info", "时间总长 ：" + total);
                        break;
                    }
                    case 4: {
                        byte interval = data[4];
                        byte total = data[5];
                        CameraSettings.getInstance().setIntervalIndex(interval);
                        CameraSettings.getInstance().setTotalIndex(total);
                        EventBus.getInstance().post(14, 1406, 0);
                        Log.e("Networkservice_info", "时间间隔 ： " + interval);
                        Log.e("Networkservice_info", "时间总长 ：" + total);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 2:
                switch (data[0]) {
                    case 1: {
                        // 文件列表消息的开始
                        StringBuffer path = new StringBuffer();
                        // Start layout: byte 1 is the file type, bytes 2-3 the total count, bytes
                        // 4-5 a zero-based index, and the box path from byte 6. The high count
                        // bytes are not masked, so a value of 0x80 or more is read as negative.
                        receivedBytes = 0;
                        fileType = data[1];
                        int totalCount = data[2] << 8 | data[3] & 0xff;
                        int currentIndex = data[4] << 8 | data[5] & 0xff;
                        if (fileType == 1 || fileType == 2) {
                            if (fileCountListener == null) {
                                Log.e("Networkservice_info", "no callback found");
                            } else {
                                Log.e("Networkservice_info", currentIndex + " / " + totalCount);
                                // The index is reported one-based, so index 0 of a total of 10
                                // becomes (1, 10).
                                fileCountListener.onFileCount(currentIndex + 1, totalCount);
                            }
                        }
                        Log.e("Networkservice_info", "isThumbnail = " + fileType);
                        // The name runs from byte 6 to the end of the payload, decoded with the
                        // platform default charset.
                        byte[] first = new byte[len - 6];
                        System.arraycopy(data, 6, first, 0, len - 6);
                        currentFileName = new String(first);
                        Log.e("Networkservice_info", "" + currentFileName);
                        switch (fileType) {
                            case 0:
                                // The box folder prefix is removed and the remaining slashes
                                // become dashes, so a nested "a/b.jpg" is stored flat as
                                // "a-b.jpg".
                                currentFileName = currentFileName.replace("/storage/extsd2/Photograph/ForwardView/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                // While AppConstants.isPlaying is set, full photos are written to
                                // the thumbnail folder instead of the photo folder.
                                if (AppConstants.isPlaying) {
                                    currentFile = FileUtils.createFile(AppSettings.getInstance().getThumbnailFilePath(), currentFileName);
                                    path.append(AppSettings.getInstance().getThumbnailFilePath());
                                    path.append(currentFileName);
                                } else {
                                    currentFile = FileUtils.createFile(AppSettings.getInstance().getPhotoFilePath(), currentFileName);
                                    path.append(AppSettings.getInstance().getPhotoFilePath());
                                    path.append(currentFileName);
                                }
                                Log.e("Networkservice_info", "照片文件名 ： " + currentFileName);
                                // The stream opens in append mode, so if a file with this name
                                // already exists, the new bytes are added after its old content.
                                outputStream = new FileOutputStream(currentFile, true);
                                break;
                            case 1:
                                currentFileName = currentFileName.replace("/storage/extsd2/.PhotoThumbnail/ForwardView/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                currentFile = FileUtils.createFile(AppSettings.getInstance().getThumbnailFilePath(), currentFileName);
                                path.append(AppSettings.getInstance().getThumbnailFilePath());
                                path.append(currentFileName);
                                outputStream = new FileOutputStream(currentFile, true);
                                break;
                            case 2:
                                currentFileName = currentFileName.replace("/storage/extsd2/DVR/ForwardView/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                // A list entry opens no file. The video name is the third
                                // dash-separated part of the flattened path, so "d1-d2-clip" gives
                                // "clip". A path with fewer than three parts throws, and
                                // onPacketReceived catches it.
                                videoFile = new BoxVideoFile();
                                videoFile.setVideoName(currentFileName.split("-")[2]);
                                break;
                            case 3:
                                currentFileName = currentFileName.replace("/storage/extsd2/DVR/ForwardView/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                Log.e("Networkservice_info", AppSettings.getInstance().getVideoFilePath() + "  视频名称  " + currentFileName);
                                currentFile = FileUtils.createFile(AppSettings.getInstance().getVideoFilePath(), currentFileName);
                                path.append(AppSettings.getInstance().getVideoFilePath());
                                path.append(currentFileName);
                                outputStream = new FileOutputStream(currentFile, true);
                                break;
                            case 4:
                            case 6:
                                // Log list entries keep the box path unmodified as the pair's
                                // first value; no file is opened.
                                logFile = new PairHolder();
                                logFile.setFirst(currentFileName);
                                break;
                            case 5:
                                currentFileName = currentFileName.replace("/storage/extsd2/LOG/Current/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                currentFile = FileUtils.createFile(AppSettings.getInstance().getCurrentLogPath(), currentFileName);
                                path.append(AppSettings.getInstance().getCurrentLogPath());
                                path.append(currentFileName);
                                outputStream = new FileOutputStream(currentFile, true);
                                break;
                            case 7:
                                currentFileName = currentFileName.replace("/storage/extsd2/LOG/Continous/", "");
                                currentFileName = currentFileName.replace("/", "-");
                                currentFile = FileUtils.createFile(AppSettings.getInstance().getContinousLogPath(), currentFileName);
                                path.append(AppSettings.getInstance().getContinousLogPath());
                                path.append(currentFileName);
                                outputStream = new FileOutputStream(currentFile, true);
                                break;
                            default:
                                break;
                        }
                        // The pending path stays empty for list and log-list types because nothing
                        // is appended to it for them. The start is acknowledged with 0 in every
                        // case.
                        AppConstants.pendingFile = path.toString();
                        sendFileStartAck((byte) 0);
                        break;
                    }
                    case 2: {
                        // 文件信息
                        Log.e("Networkservice_info", "fileType:" + fileType);
                        // A list data message has the lock flag in byte 1 and then "path size
                        // duration" separated by spaces from byte 2. The duration must parse as an
                        // int.
                        if (fileType == 2) {
                            Log.e("Networkservice_info", "videoAllFile " + data[1]);
                            videoFile.setVideoIsLock(data[1]);
                            byte[] videoInfo = new byte[len - 2];
                            System.arraycopy(data, 2, videoInfo, 0, len - 2);
                            // 路径 字节数 时长
                            String[] infos = new String(videoInfo).split(" ");
                            String realDirectory = infos[0].replace("/storage/extsd2/DVR/ForwardView/", "");
                            videoFile.setVideoPath(realDirectory);
                            videoFile.setVideoSize(infos[1]);
                            String[] paths = realDirectory.split("/");
                            // The date is built from the first two folders: "12345678/9/..." gives
                            // "1234-56-9". The first folder must have at least 6 characters.
                            String realDate = paths[0].substring(0, 4) + "-" + paths[0].substring(4, 6) + "-" + paths[1];
                            if (!MediaUtils.containsString(dateList, realDate)) {
                                dateList.add(realDate);
                            }
                            videoFile.setVideoDate(realDate);
                            videoFile.setVideoLen(MediaUtils.formatDuration(Integer.parseInt(infos[2])));
                        } else if (fileType != 1 && fileType != 0 && fileType != 3 && fileType != 5 && fileType != 7) {
                            if (fileType == 4 || fileType == 6) {
                                byte[] logInfo = new byte[len - 1];
                                System.arraycopy(data, 1, logInfo, 0, len - 1);
                                String logText = new String(logInfo);
                                logFile.setSecond(logText);
                                Log.e("Networkservice_info", logText);
                            }
                        } else {
                            if (progressListener == null) {
                                Log.e("Networkservice_info", "no callback found");
                            }
                            // Streamed types write bytes 1..len-1. A chunk that arrives without an
                            // open stream is dropped, and receivedBytes does not change.
                            if (outputStream != null) {
                                receivedBytes += len - 1;
                                if (progressListener != null) {
                                    progressListener.onFileSizeProgress(receivedBytes);
                                }
                                outputStream.write(data, 1, len - 1);
                            }
                        }
                        // Every data message is acknowledged with 0, including dropped ones, so
                        // the box keeps sending.
                        sendFileDataAck((byte) 0);
                        break;
                    }
                    case 3:
                        // 单个文件结束
                        switch (fileType) {
                            case 0:
                            case 1:
                            case 3:
                            case 5:
                            case 7:
                                outputStream.flush();
                                outputStream.close();
                                outputStream = null;
                                break;
                            case 2:
                                // List types store the entry built since the start message. An
                                // entry is only kept once its end message arrives.
                                videoFileList.add(videoFile);
                                break;
                            case 4:
                            case 6:
                                logFileList.add(logFile);
                                break;
                            default:
                                break;
                        }
                        sendFileEndAck((byte) 0);
                        break;
                    case 4: {
                        // 文件列表消息的终止
                        byte result = data[1];
                        Log.e("成功类型 ： " + result, " ========== 操作类型 ：" + fileType);
                        AppConstants.pendingFile = null;
                        reportFileState(outputStream, result, fileType);
                        if (outputStream != null) {
                            outputStream.close();
                            outputStream = null;
                        }
                        break;
                    }
                    case 5:
                        Log.e("Networkservice_info", "deal file result" + data[1]);
                        break;
                    default:
                        break;
                }
                break;
            case 3: {
                Log.e("Networkservice_info", "拍照失败" + data[0]);
                int photoErrCode;
                // Photo failure codes 0 and 1 map to 202 and 201; any other code is posted as 0.
                switch (data[0]) {
                    case 0:
                        photoErrCode = 202;
                        break;
                    case 1:
                        photoErrCode = 201;
                        break;
                    default:
                        photoErrCode = 0;
                        break;
                }
                EventBus.getInstance().post(2, photoErrCode, 0);
                break;
            }
            default:
                break;
        }
    }

    private static void reportFileState(FileOutputStream outputStream, int state, int fileType) {
        // Result codes 0-4 become 601-605. Any other value passes through unchanged, so 9 is
        // posted as 9.
        switch (state) {
            case 0:
                state = 601;
                break;
            case 1:
                state = 602;
                break;
            case 2:
                state = 603;
                break;
            case 3:
                state = 604;
                break;
            case 4:
                state = 605;
                break;
            default:
                break;
        }
        // Each file type posts under its own group (6 to 13), with the mapped result as the code.
        switch (fileType) {
            case 0:
                Log.e("Networkservice_info", "照片原图   " + state);
                EventBus.getInstance().post(6, state, 0);
                break;
            case 1:
                Log.e("Networkservice_info", "照片缩略图   " + state);
                EventBus.getInstance().post(7, state, 0);
                break;
            case 2:
                Log.e("Networkservice_info", "视频缩略图   " + state);
                EventBus.getInstance().post(9, state, 0);
                // Date and video lists are posted only on success (601). After a failed list, the
                // partial lists stay in the static fields.
                if (state == 601) {
                    Log.e("" + state, "发送日期等数据");
                    EventBus.getInstance().post(9, 606, dateList);
                    EventBus.getInstance().post(9, 607, videoFileList);
                }
                break;
            case 3:
                // Any non-success result for a video download closes the passed stream and deletes
                // the local file, built from the video folder and currentFileName.
                if (state != 601) {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("下载失败删除文件", AppSettings.getInstance().getVideoFilePath() + currentFileName);
                    FileUtils.deleteFile(AppSettings.getInstance().getVideoFilePath() + currentFileName);
                }
                Log.e("Networkservice_info", "视频接收完成" + state);
                EventBus.getInstance().post(8, state, 0);
                break;
            case 4:
                // Log-list types 4 and 6 post the shared logFileList as the payload regardless of
                // the result.
                EventBus.getInstance().post(10, state, logFileList);
                break;
            case 5:
                EventBus.getInstance().post(11, state, 0);
                break;
            case 6:
                EventBus.getInstance().post(12, state, logFileList);
                break;
            case 7:
                EventBus.getInstance().post(13, state, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 升级
     */
    private static void handleUpdateMessage(byte type, byte[] data, int len) {
        Log.e("Networkservice_info", "have update cmd:" + type);
        // type is the update command. 0 and 1 post fixed events, and 2 carries a result byte.
        switch (type) {
            case 0:
                Log.e("Networkservice_info", "盒子响应开始传输");
                EventBus.getInstance().post(19, 1901, 0);
                break;
            case 1:
                EventBus.getInstance().post(19, 1902, 0);
                break;
            case 2: {
                byte result = data[0];
                // Results 0, 1 and 2 post 1903, 1904 and 1905 with the boxed result. Other results
                // post nothing.
                switch (result) {
                    case 0:
                        EventBus.getInstance().post(19, 1903, Integer.valueOf(result));
                        break;
                    case 1:
                        EventBus.getInstance().post(19, 1904, Integer.valueOf(result));
                        break;
                    case 2:
                        EventBus.getInstance().post(19, 1905, Integer.valueOf(result));
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }
}
