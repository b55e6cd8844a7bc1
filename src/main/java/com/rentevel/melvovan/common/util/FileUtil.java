/*
 * Creates an empty file after making sure its parent directories exist. It returns false when
 * there is no parent or it can't be made, when the file already exists, or when creation throws.
 */
package com.rentevel.melvovan.common.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static boolean createFile(File file) {
        boolean created;
        created = false;
        if(ensureDirectory(file.getParentFile()))
            if(!file.exists()){
                try{
                    file.createNewFile();
                    created = true;
                } catch(IOException ioexception){
                    ioexception.printStackTrace();
                }
            }
        return created;
    }

    private static boolean ensureDirectory(File file) {
        if(file == null)
        return false;
        if(!file.exists()){
            // Locking on the class serialises directory creation among the callers of this method.
            synchronized (FileUtil.class) {
                // Made meanwhile by another caller counts as made.
                return file.mkdirs() || file.isDirectory();
            }
        }
        return true;
    }
}
