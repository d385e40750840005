/*
 * Verifies that FontLoader.loadTypeface reads fonts from the fonts folder of a context's assets,
 * caches them by name and gives null for a missing file. A temporary package holding
 * assets/fonts/test.ttf is written as a zip and opened through an AssetManager built by
 * reflection. A ContextWrapper around the application then returns that AssetManager.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {

    /**
     * Removes the written package after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsFromFontsFolderCachesAndGivesNullWhenMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's font only sits at the assets root, so a package with assets/fonts/test.ttf
        // (a copy of it) is made here and read through its own AssetManager.
        File apk = folder.newFile("fonts.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
             InputStream font = app.getAssets().open("franklingothic.ttf")) {
            zip.putNextEntry(new ZipEntry("assets/fonts/test.ttf"));
            font.transferTo(zip);
        }
        // The no-argument AssetManager constructor and addAssetPath are not public, so
        // ReflectionHelpers reaches them.
        AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
        // Only getAssets is overridden; every other call goes to the application.
        Context context = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        Typeface typeface = FontLoader.loadTypeface(context, "test.ttf");
        assertNotNull(typeface);
        // The app itself has no fonts/test.ttf: the second answer comes from the cache.
        assertSame(typeface, FontLoader.loadTypeface(app, "test.ttf"));
        // A missing asset yields null instead of an exception.
        assertNull(FontLoader.loadTypeface(context, "missing.ttf"));
    }
}
