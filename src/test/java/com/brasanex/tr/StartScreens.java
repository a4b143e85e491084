/*
 * Runs as a JUnit test under Robolectric with native graphics, but serves as a tool. It picks
 * either the activity named by the screen system property or each launcher activity declared in
 * the app's own package. It brings each one fully up, renders its decor view into a PNG under
 * target/screens and prints the visible view tree. Activities are handled one at a time, and each
 * is torn down before the next starts.
 */
package com.brasanex.tr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: mvn test -Dtest=StartScreens [-Dscreen=activity class]. Starts the named
 * activity, or every launcher activity, draws it to target/screens and prints its views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        // An empty default means the property was not given, which selects the launcher scan.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
                names.add(info.activityInfo.name);
            }
        } else {
            names.add(screen);
        }
        // The path is relative to the working directory; mkdirs returning false for an existing
        // folder is harmless here.
        new File("target/screens").mkdirs();
        for (String name : names) {
            ActivityController<Activity> controller =
                    Robolectric.buildActivity((Class<Activity>) Class.forName(name)).setup();
            View root = controller.get().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and createBitmap throws if either
            // side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named by the fully qualified class name plus .png.
            File file = new File("target/screens", name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + name + " -> " + file);
            print(root, "  ");
            controller.pause().stop().destroy();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
