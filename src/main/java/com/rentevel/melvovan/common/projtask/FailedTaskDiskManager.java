/*
 * Persists failed HttpTask objects with Java serialization, one file per task key, in a disk cache
 * folder under the app's external cache directory, and reads them all back later. A lazily created
 * singleton owns the DiskCache. If creating it fails, diskCache stays null and save, remove and
 * getAll do nothing, returning false or an empty list. save writes the whole task object graph,
 * getAll restores every file whose name ends in "-r", and remove deletes an entry by key.
 */
package com.rentevel.melvovan.common.projtask;

import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.common.cache.disk.base.DiskCache;
import com.rentevel.melvovan.common.cache.disk.base.sizing.CacheSizer;
import com.rentevel.melvovan.common.cache.core.DiskCacheFactory;
import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 失败的任务保存到磁盘上
 */
public class FailedTaskDiskManager {

	private volatile static FailedTaskDiskManager instance = null;
	private DiskCache diskCache;

	private FailedTaskDiskManager() {
		File diskCacheFolder = new File(SeekApplication
				.getInstance().getExternalCacheDir(), "failedtaskdata");
		try {
			diskCache = DiskCacheFactory.createDiskCache(
					SeekApplication.getInstance(), new CacheSizer(),
					2097152L,
					0,
					diskCacheFolder.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized static FailedTaskDiskManager getInstance() {
		if (instance == null) {
			synchronized (FailedTaskDiskManager.class) {
				if (instance == null) {
					instance = new FailedTaskDiskManager();
				}
			}
		}
		return instance;
	}

	public final void save(HttpTask task) {
		LogUtil.d("Task", "ProjFailedTaskDiskManager try save to disk :  "
				+ task.getTaskKey());
		if (diskCache == null) {
			return;
		}
		// An existing entry is deleted and recreated rather than overwritten, so the stream always
		// starts on an empty file; when none exists the path comes from the cache for that key.
		File oldfile = diskCache.getFile(task.getTaskKey());
		if (oldfile != null) {
			oldfile.delete();
		} else {
			oldfile = new File(diskCache.getPath(task.getTaskKey()));
		}
		FileUtil.createFile(oldfile);
		// If the file could not be created, the task is not saved and nothing is reported.
		if (!oldfile.exists()) {
			return;
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(oldfile);
			oos = new ObjectOutputStream(fos);
			// getTaskKey() was already called above, so the key is fixed in mTaskKey before the
			// object is written and comes back unchanged on reload.
			oos.writeObject(task);
			LogUtil.d("Task", "ProjFailedTaskDiskManager save disk OK.. "
					+ task.getTaskKey());
		} catch (Exception e) {
			LogUtil.d("Task", "ProjFailedTaskDiskManager save disk ERROR.."
					+ task.getTaskKey() + " /n exception : " + e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The argument is used as the cache key, so it must match the task key that save used.
	 */
	public final boolean remove(String pageid) {
		if (diskCache == null) {
			return false;
		}
		boolean ok = diskCache.remove(pageid);
		if (ok) {
			LogUtil.d("Task", "ProjFailedTaskDiskManager remove OK : " + pageid);
		} else {
			LogUtil.d("Task", "ProjFailedTaskDiskManager remove NOT FOUND : "
					+ pageid);
		}
		return ok;
	}

	public final ArrayList<HttpTask> getAll() {
		LogUtil.d("Task", "ProjFailedTaskDiskManager getAll start... ");
		ArrayList<HttpTask> allTasks = new ArrayList<HttpTask>();
		if (diskCache == null) {
			return allTasks;
		}
		File folder = diskCache.getDirectory();
		if (folder.isDirectory()) {
			File[] listFiles = folder.listFiles();
			if (listFiles != null && listFiles.length > 0) {
				FileInputStream fis = null;
				ObjectInputStream ois = null;
				for (File file : listFiles) {
					// Each file is opened and closed on its own, and a file that fails to
					// deserialize is skipped without stopping the loop.
					if (file.exists() && file.getName().endsWith("-r")) {
						try {
							fis = new FileInputStream(file);
							ois = new ObjectInputStream(fis) {
								@Override
								protected Class<?> resolveClass(ObjectStreamClass desc)
										throws IOException, ClassNotFoundException {
									// only what save writes: a task and its headers map
									Class<?> c = super.resolveClass(desc);
									// Rejecting a class that is neither a BaseTask subtype nor
									// HashMap makes readObject throw InvalidClassException, which
									// the outer catch turns into a skipped file.
									if (!BaseTask.class.isAssignableFrom(c) && c != HashMap.class) {
										throw new InvalidClassException(desc.getName(), "not a saved task");
									}
									return c;
								}
							};
							// A BaseTask that is not an HttpTask passes the class filter but fails
							// this cast, and is skipped the same way.
							HttpTask task = (HttpTask) ois.readObject();
							if (task != null) {
								allTasks.add(task);
								LogUtil.d("Task",
										"ProjFailedTaskDiskManager get one  is : "
												+ task.getTaskKey());
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (fis != null)
									fis.close();
								if (ois != null)
									ois.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
			LogUtil.d("Task", "ProjFailedTaskDiskManager getAll end... ");
		}

		return allTasks;
	}
}
