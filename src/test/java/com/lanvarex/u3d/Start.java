/*
 * Runs the app once as a scripted session instead of checking results: it boots MainActivity,
 * calls the sdkApi methods named in the calls property, and reports what happened. Each call is
 * split into a name and words, matched to a public method by find, and its words are turned into
 * arguments by convert. The method is then invoked and the main looper drained, so posted
 * callbacks run before printMessages prints the new UnitySendMessage log lines. The shown counter
 * keeps lines from being printed twice across calls.
 */
package com.lanvarex.u3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The start: launches MainActivity by the manifest's launcher intent, then makes the calls of the
 * "calls" property on BaseActivity.sdkApi as the game's scripts would ("name arg arg;name ..."),
 * prints what each returns and what reached the game, and writes target/screen.png.
 * Run: mvn -q test -Dtest=Start -Dcalls='login;getExtraKey 1002'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Index of the first UnitySendMessage log item not yet printed; it only grows, so each message
     * is printed once over the whole run.
     */
    private int shown = 0;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Draining the main looper lets work posted during startup run before the first messages
        // are printed.
        shadowOf(Looper.getMainLooper()).idle();
        printMessages();

        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            // Splitting into at most two parts separates the method name and leaves the argument
            // text whole for a later split.
            String[] parts = call.trim().split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            // Word count used to pick the method: "getExtraKey 1002" gives 1 and "login" gives 0.
            int count = rest.isEmpty() ? 0 : rest.split("\\s+").length;
            Method method = find(parts[0], count);
            Class<?>[] types = method.getParameterTypes();
            // The split limit equal to the parameter count keeps the rest of the line in the last
            // word. For example, "extraAPI 1012 {"agree": 1}" counts 3 words, falls back to the
            // two-parameter method, and splits into "1012" and "{"agree": 1}".
            String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(words[i], types[i]);
            }
            // Invoked on the live sdkApi instance; an exception inside the method comes back
            // wrapped in InvocationTargetException and ends the run.
            Object result = method.invoke(BaseActivity.sdkApi, args);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(method.getReturnType() == void.class
                    ? parts[0] + " done" : parts[0] + " returned " + result);
            printMessages();
        }

        // The decor view is drawn into a bitmap of its own size; native graphics mode makes the
        // drawing produce real pixels.
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory has to exist, as it does under a Maven build, or opening the file
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** The method of that name taking that many arguments, else one whose last argument takes the rest. */
    private static Method find(String name, int count) {
        Method fallback = null;
        // getMethods lists only public methods, inherited ones included, so any public sdkApi
        // method can be scripted.
        for (Method method : BaseActivity.sdkApi.getClass().getMethods()) {
            int n = method.getParameterCount();
            if (method.getName().equals(name)) {
                if (n == count) {
                    return method;
                } else if (n > 0 && n < count) {
                    fallback = method;
                }
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("no sdkApi method " + name + " with " + count + " arguments");
        }
        return fallback;
    }

    /** Converts a word to the parameter's type, as Unity's AndroidJavaObject.Call passes them. */
    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            // Boolean.parseBoolean gives true only for "true", ignoring case, so any other word
            // becomes false.
            return Boolean.parseBoolean(word);
        }
        // String parameters get the word unchanged.
        return word;
    }

    private void printMessages() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnitySendMessage");
        for (; shown < logs.size(); shown++) {
            System.out.println("to game: " + logs.get(shown).msg);
        }
    }
}
