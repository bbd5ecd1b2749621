/*
 * Converts a raw PCM recording into an encoded file beside it, reports the result to the game, and
 * estimates the recording's length in seconds from its size.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.util.Log;

import com.lanvarex.u3d.UnityMessageSender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceUtil {
    public static int getFileLength(String path) {
        File myFile = new File(path);

        if (myFile.exists()) {
            // Divides by 16000 samples per second and 2 bytes per sample, matching 16 kHz mono
            // 16-bit PCM, with integer division truncating: 100000 bytes gives 100000/16000=6,
            // then 6/2=3 seconds.
            int fileLength = (int) myFile.length() / 16000 / 2;
            return fileLength;
        } else {
            Log.e("fdddd ", "no exists");
            return 0;
        }
    }

    public static void encodeVoiceFile(String fullPath, String msg) {
        try {
            File myFile = new File(fullPath);
            //读取原始录音数据
            FileInputStream fin = new FileInputStream(myFile);
            // The array is one byte longer than the file, so its last byte stays zero when it is
            // passed to encode.
            byte[] rawData = new byte[(int) myFile.length() + 1];
            fin.read(rawData);
            fin.close();

            //压缩编码
            byte[] ilbcdata = VoiceProcessor.encode(20, rawData);

            //保存编码后的ilbc到文件
            File voiceFile = new File(fullPath
                    + "gy");
            // Any earlier file at path+"gy" is deleted, so the new encoding replaces it.
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
            FileOutputStream dos = new FileOutputStream(voiceFile);
            dos.write(ilbcdata,0,ilbcdata.length);
            dos.close();

            long endENCODETime = System.currentTimeMillis();
            Log.e("endENCODETime ", String.valueOf(endENCODETime));
            // The message is msg, a plus sign and the raw file's seconds, such as "hello+3", or
            // "+3" when msg is empty.
            UnityMessageSender.sendToGame("OnStartRecordCallBack", msg + "+" + VoiceUtil.getFileLength(fullPath));
        } catch (FileNotFoundException e) {
            Log.e("VoiceUtil", "Record file not found.");
        } catch (IOException e) {
            Log.e("VoiceUtil", "Record encode file save failed.");
        }
    }


}
