package com.lanvarex.u3d.nativeapi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    /**
     * Reads an Android system property through reflection, because SystemProperties is not part of
     * the public SDK. Returns null if the lookup throws anything or yields no value.
     */
    public static String getProperty(String property) {
        String ret = null;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object invoke = get.invoke(null, property);
            if (invoke != null) {
                ret = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Runs cmd in one sh process by writing it to the shell's stdin, and returns what the shell
     * printed. Returns null on any exception.
     */
    public static String exec(String cmd) {
        Process proc = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            proc = Runtime.getRuntime().exec("sh");

            bos = new BufferedOutputStream(proc.getOutputStream());

            bis = new BufferedInputStream(proc.getInputStream());

            bos.write(cmd.getBytes());
            bos.write('\n');
            bos.flush();
            // Closing stdin ends the shell's input, so sh exits after the single command and
            // waitFor can return.
            bos.close();

            // The output is read to its end before waiting, so a shell that fills the pipe is not
            // left blocked while waitFor waits for it.
            String str = getStrFromBufferInputSteam(bis);
            proc.waitFor();
            return str;
        } catch (Exception e) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return null;
    }

    /**
     * 将输入流转为字符串
     *
     * @param bufferedInputStream 输入流
     * @return 字符串
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buf = new byte[BUFFER_SIZE];
        StringBuilder sb = new StringBuilder();
        int bytesRead;
        try {
            // Reading continues until the end of the stream: a short read of a pipe that still has
            // more to come does not end the loop.
            do {
                bytesRead = bufferedInputStream.read(buf);
                if (bytesRead > 0) {
                    sb.append(new String(buf,0,bytesRead));
                }
            } while (bytesRead != -1);//读到流结束为止

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
