/*
 * Persists memory palaces with Java serialization in the app's private files: one list file with
 * the summary entries, and one file per palace named "mp_" followed by its id. Every public method
 * is static synchronized, so reads and writes from any thread are serialised on the class.
 * Failures never throw: a read gives null or an empty list, and a write only prints the stack
 * trace.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.rensavan.memorytrainer.model.MemoryPalaceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the memory palaces as serialized files under filesDir/palace: "list" holds the
 * {id, name, des} entries shown in the list, and each full palace with its items is stored under
 * its id.
 */
public class MemoryPalaceStore {

    // The location pegs of the example palace "我的卧室", in the order of its story.
    public static final String[] PALACE_ITEMS = {"窗帘", "沙发椅", "窗户", "蜡烛", "花瓶", "台灯", "吊灯", "挂画", "书架", "床"};

    private static final String DIR = "palace";
    private static final String LIST_FILE = "list";

    /**
     * Never null: an empty list when nothing is stored or the file can't be read.
     */
    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<MemoryPalaceModel> loadPalaceList(Context context) {
        Object list = read(context, LIST_FILE);
        return list instanceof ArrayList ? (ArrayList<MemoryPalaceModel>) list : new ArrayList<MemoryPalaceModel>();
    }

    public static synchronized void savePalaceList(Context context, ArrayList<MemoryPalaceModel> list) {
        write(context, LIST_FILE, list);
    }

    /**
     * Null when no palace is stored under the id.
     */
    public static synchronized MemoryPalaceModel loadPalace(Context context, String id) {
        // Palace ids become file names, so the palace with id "7" is read from palace/mp_7.
        Object palace = read(context, "mp_" + id);
        // A file that holds some other type is treated as if no palace were stored.
        return palace instanceof MemoryPalaceModel ? (MemoryPalaceModel) palace : null;
    }

    public static synchronized void savePalace(Context context, MemoryPalaceModel palace) {
        write(context, "mp_" + palace.id, palace);
    }

    private static Object read(Context context, String name) {
        File file = new File(new File(context.getFilesDir(), DIR), name);
        // A missing file is the normal first-run case and returns null without logging anything.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(Context context, String name, Object value) {
        File dir = new File(context.getFilesDir(), DIR);
        // Creates the palace directory on demand, so the first save works on a fresh install; the
        // result is ignored, and a failed create shows up as a write error below.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
