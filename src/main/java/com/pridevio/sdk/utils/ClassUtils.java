/*
 * Lists the class names in given packages. getFileNameByPackageName picks one source: when
 * ClassUtils itself was loaded from a .class file, it scans class-path directories through
 * readClassPath; otherwise it reads the entries of the installed APK and its splits through
 * readDex. Both readers add into one LinkedHashSet, which drops duplicates and keeps the order in
 * which packages and sources were scanned. An error while reading a source is printed and that
 * source is skipped, so the result can be partial or empty instead of an exception.
 */
package com.pridevio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.DexFile;

public class ClassUtils {
    /**
     * The names of the app's classes in the given packages (not their sub-packages): read from the
     * installed package's dex files, or from the class path where the app runs from class files.
     */
    public static Set<String> getFileNameByPackageName(Context context, String[] packages) throws PackageManager.NameNotFoundException {
        Set<String> classNames = new LinkedHashSet<>();
        // Only classes loaded from class files have a resource of their own; dex classes have none.
        boolean fromClassFiles = ClassUtils.class.getResource("ClassUtils.class") != null;
        // Stays empty on the class-file path, so the dex loop below does nothing there.
        List<String> sourcePaths = new ArrayList<>();
        if (!fromClassFiles) {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            sourcePaths.add(applicationInfo.sourceDir);
            // splitSourceDirs is null when there are no split APKs; only the base APK is then
            // read.
            if (applicationInfo.splitSourceDirs != null) {
                Collections.addAll(sourcePaths, applicationInfo.splitSourceDirs);
            }
        }
        for (String packageName : packages) {
            if (fromClassFiles) {
                readClassPath(packageName, classNames);
            }
            for (String sourcePath : sourcePaths) {
                readDex(sourcePath, packageName, classNames);
            }
        }
        return classNames;
    }

    private static void readDex(String sourcePath, String packageName, Set<String> classNames) {
        try {
            DexFile dexFile = new DexFile(sourcePath);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                // Keeps only direct members. For package a.b, a.b.C passes. a.b.c.D fails because
                // indexOf finds a dot at index 5, past the prefix. a.bc.E fails the prefix test
                // thanks to the trailing dot. Nested names like a.b.C$1 pass, since '$' is not a
                // dot.
                if (className.startsWith(packageName + ".") && className.indexOf('.', packageName.length() + 1) < 0) {
                    classNames.add(className);
                }
            }
            dexFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void readClassPath(String packageName, Set<String> classNames) {
        try {
            // Turns a.b into the resource path a/b and asks every class-path entry for it, so a
            // package spread over several directories yields several URLs.
            Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // Only file: URLs are listed. A package inside a jar gives a jar: URL and is
                // skipped, as is a directory whose listing comes back null.
                String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
                if (files == null) {
                    continue;
                }
                for (String file : files) {
                    if (file.endsWith(".class")) {
                        // Strips the suffix, so Foo.class under a/b becomes a.b.Foo.
                        // Subdirectories don't end in .class, so sub-packages stay out.
                        classNames.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
