// Stand-in for the jude utils library (com.jude.utils): one folder per enum constant under the application's files
// directory, where objects are kept as Java-serialized files.
package com.jude.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JFileManager {
    private static final JFileManager INSTANCE = new JFileManager();

    public static JFileManager getInstance() {
        return INSTANCE;
    }

    public Folder getFolder(Enum<?> type) {
        File dir = new File(JUtils.getContext().getFilesDir(), type.name());
        dir.mkdirs();
        return new Folder(dir);
    }

    public static class Folder {
        private final File dir;

        Folder(File dir) {
            this.dir = dir;
        }

        /** Returns the object stored under this name, or null if there is none or it can't be read. */
        public Object readObjectFromFile(String name) {
            File file = new File(dir, name);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (Exception e) {
                return null;
            }
        }

        /** Stores a Serializable object under this name; returns false if it could not be written. */
        public boolean writeObjectToFile(Object object, String name) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
                out.writeObject(object);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
