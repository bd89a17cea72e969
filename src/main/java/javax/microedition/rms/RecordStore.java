/*
 * Keeps MIDP-style records in one file per store in the application's files directory, rereading
 * and reparsing that file on every call. The file holds a big-endian int record count, then one
 * entry per record: an int id, an int payload length and the payload bytes. openRecordStore binds
 * an instance to its file, and every later call loads the file contents through Util.read and
 * walks the entries with DataInputStream. addRecord appends an entry and then patches the count in
 * place, while deleteRecord and setRecord rebuild the file from memory. closeRecordStore does
 * nothing, so no handle stays open between calls.
 */
package javax.microedition.rms;

import android.com.global.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import util.Util;

/**
 * Instances hold only the backing file, so two instances on the same name see each other's writes
 * on their next call.
 */
public class RecordStore {
    public static final String recordRootPath = "/sdcard/";
    public static final int AUTHMODE_ANY = 1;
    public static final int AUTHMODE_PRIVATE = 0;

    /**
     * Backing store file that every instance method reads or rewrites from scratch.
     */
    private File file = null;

    static {
        // Runs once when the class loads, before any store is opened; a failure is only printed
        // and does not stop class loading.
        try {
            File directory = new File("/data/data/android.com/files");
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not check or create the file; openRecordStore does that before calling this.
     */
    public RecordStore(File file) {
        this.file = file;
    }

    /*
     * Appends the record to the end of the store file and returns the id
     * given to it.
     */
    public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
        // Null data returns 0 and leaves the file untouched, while an empty store hands out 1 as
        // its first id.
        if (data == null)
            return 0;
        int id = 0;
        int len = 0;
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] datas = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (datas != null && datas.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(datas);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                // The loop keeps only the id of the last entry, so the new id is last id plus one,
                // not the largest id. For example, with ids 1, 3 it gives 4, and after deleting 3
                // from 1, 2, 3 the next id is 3 again.
                len = dataInputStream.readInt();
                for (int i = 0; i < len; i++) {
                    id = dataInputStream.readInt();
                    // The length prefix lets the payload be skipped without copying it.
                    dataInputStream.skipBytes(dataInputStream.readInt());
                }
            }

            // Append mode cannot update the leading count, which is why the count is patched
            // separately below.
            fileOutputStream = new FileOutputStream(file, true);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // An empty file has no header yet, so a count of 1 is written ahead of the first
            // entry; a 4-byte file with count 0 already has one.
            if (datas == null || datas.length == 0) {
                dataOutputStream.writeInt(1);
            }
            dataOutputStream.writeInt(id + 1);
            dataOutputStream.writeInt(numBytes);
            // An out-of-range offset or numBytes throws here, before anything reaches the file,
            // and comes out as RecordStoreException.
            dataOutputStream.write(data, offset, numBytes);

            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
            // Overwrites only the first 4 bytes with the new count, for example 2 becomes 3. On an
            // empty file len is 0, so it rewrites the 1 written above.
            RandomAccessFile head = new RandomAccessFile(file, "rw");
            head.writeInt(len + 1);
            head.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RecordStoreException();
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                }
                dataOutputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception ee) {

            }
        }
        return id + 1;
    }

    public void closeRecordStore() {

    }

    /**
     * Rebuilds the file without the entry for the given id. An empty store or an unknown id leaves
     * the file as it was, and errors are only printed.
     */
    public void deleteRecord(int id) {
        byte[][] datas;
        int[] ids;
        int len = 0;
        boolean isFind = false;
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] tdata = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (tdata != null && tdata.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(tdata);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                len = dataInputStream.readInt();
                ids = new int[len];
                datas = new byte[len][];
                for (int i = 0; i < len; i++) {
                    ids[i] = dataInputStream.readInt();
                    int size = dataInputStream.readInt();
                    byte[] data = new byte[size];
                    // Every payload is kept in memory because the whole file is written back from
                    // these arrays.
                    dataInputStream.read(data);
                    datas[i] = data;
                    if (ids[i] == id) {
                        isFind = true;
                    }
                }
            } else {
                return;
            }

            // if not find the id we do return;
            if (!isFind) {
                return;
            }

            // write the left datas;
            fileOutputStream = new FileOutputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // Deleting the only record leaves a 4-byte file whose count is 0. Readers treat it as
            // a store with no records, and addRecord then appends without a second header and
            // patches the count to 1.
            if (len <= 1) {
                dataOutputStream.writeInt(0);
            } else {
                dataOutputStream.writeInt(len - 1);
            }
            for (int i = 0; i < len; i++) {
                // Every entry with the given id is skipped, and the others keep their order and
                // ids.
                if (ids[i] != id) {
                    dataOutputStream.writeInt(ids[i]);
                    dataOutputStream.writeInt(datas[i].length);
                    dataOutputStream.write(datas[i]);
                }
            }

            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                }

                if (byteArrayOutputStream != null) {
                    dataOutputStream.close();
                    byteArrayOutputStream.close();
                }
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Resolves the same name plus ".rs" path that openRecordStore uses; a missing file is ignored.
     */
    public static void deleteRecordStore(String name) {
        File file = Global.main.getFileStreamPath(name + ".rs");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Collects the ids in file order. The filter, comparator and keepUpdated arguments are not
     * consulted.
     */
    public RecordEnumeration enumerateRecords(RecordFilter matcher,
            RecordComparator comparator, boolean keepUpdated) {
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] datas = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (datas != null && datas.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(datas);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                int len = dataInputStream.readInt();
                int[] ids = new int[len];
                for (int i = 0; i < len; i++) {
                    ids[i] = dataInputStream.readInt();
                    dataInputStream.skipBytes(dataInputStream.readInt());
                }
                // An empty file or a read error falls through to an enumeration built from null.
                return new RecordEnumerationImplement(ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return new RecordEnumerationImplement(null);
    }

    /**
     * Returns the file name with its suffix, so a store opened as "scores" reports "scores.rs".
     */
    public String getName() {
        return file.getName();
    }

    /**
     * Reads only the leading count. An empty file or an error gives 0.
     */
    public int getNumRecords() {
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] datas = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (datas != null && datas.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(datas);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                return dataInputStream.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * Linear scan that reads each payload in full so the stream stays on entry boundaries. It
     * returns the first entry with a matching id, or null for an unknown id, an empty store or a
     * read error.
     */
    public byte[] getRecord(int id) {
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] datas = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (datas != null && datas.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(datas);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                int len = dataInputStream.readInt();
                for (int i = 0; i < len; i++) {
                    int isid = dataInputStream.readInt();
                    int size = dataInputStream.readInt();
                    byte[] data = new byte[size];
                    dataInputStream.read(data);
                    if (isid == id) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /*
     * Opens the store file in the application's files directory, creating
     * it when it does not exist yet and create is true.
     */
    public static RecordStore openRecordStore(String name, boolean create)
            throws RecordStoreException, RecordStoreFullException,
            RecordStoreNotFoundException {
        RecordStore recordStore = null;
        try {
            File file = Global.main.getFileStreamPath(name + ".rs");
            if (!file.exists()) {
                // RecordStoreNotFoundException is not an IOException, so it passes the catch below
                // and reaches the caller.
                if (!create)
                    throw new RecordStoreNotFoundException();
                // The new file is zero length, which every reader treats as a store with no
                // records until the first addRecord writes the header.
                file.createNewFile();
            }
            recordStore = new RecordStore(file);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RecordStoreException();
        }
        return recordStore;
    }

    /**
     * Replaces the payload of the entry with the given id and keeps its id and position. An empty
     * store or an unknown id returns without writing.
     */
    public void setRecord(int id, byte[] newData, int offset, int numBytes) {
        byte[][] datas;
        int[] ids;
        int len = 0;
        boolean isFind = false;
        FileInputStream fileInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] tdata = Util.read(fileInputStream, -1);
            fileInputStream.close();
            if (tdata != null && tdata.length > 0) {
                byteArrayInputStream = new ByteArrayInputStream(tdata);
                dataInputStream = new DataInputStream(byteArrayInputStream);
                len = dataInputStream.readInt();
                ids = new int[len];
                datas = new byte[len][];
                for (int i = 0; i < len; i++) {
                    ids[i] = dataInputStream.readInt();
                    int size = dataInputStream.readInt();
                    byte[] data = new byte[size];
                    dataInputStream.read(data);
                    datas[i] = data;
                    if (ids[i] == id) {
                        isFind = true;
                    }
                }
            } else {
                return;
            }

            // if not find the id we do return;
            if (!isFind) {
                return;
            }

            // write back all datas with the record replaced;
            fileOutputStream = new FileOutputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // The count is unchanged because the entry is replaced in place, not removed or added.
            dataOutputStream.writeInt(len);
            for (int i = 0; i < len; i++) {
                if (ids[i] != id) {
                    dataOutputStream.writeInt(ids[i]);
                    dataOutputStream.writeInt(datas[i].length);
                    dataOutputStream.write(datas[i]);
                } else {
                    dataOutputStream.writeInt(ids[i]);
                    dataOutputStream.writeInt(numBytes);
                    // Copies exactly numBytes from offset, so the written payload matches the
                    // length prefix just written; a bad range throws and is only printed.
                    byte[] tdatas = new byte[numBytes];
                    System.arraycopy(newData, offset, tdatas, 0, numBytes);
                    dataOutputStream.write(tdatas);
                }
            }

            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                    dataInputStream.close();
                }

                if (byteArrayOutputStream != null) {
                    dataOutputStream.close();
                    byteArrayOutputStream.close();
                }
            } catch (Exception ee) {

            }
        }
    }
}
