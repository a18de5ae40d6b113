/*
 * Row of a speed-test history holding the connection type, the time, and the download, upload and
 * ping results, all as strings, plus a numeric id that is assigned separately.
 */
package com.talvovan.speed.test.Types;

public class History {
	/**
	 * Neither constructor sets this, so it stays 0 until setId is called.
	 */
	private int id;

    private String download;

    private String ping, time, type;

    private String upload;

    public History() {
        super();
    }

    /**
     * The parameter order (type, time, download, upload, ping) differs from the field order, so
     * callers must follow this signature.
     */
    public History(String type, String time, String download, String upload,
            String ping) {
        this.type = type;
        this.time = time;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownload() {
        return download;
    }

    public String getPing() {
        return ping;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUpload() {
        return upload;
    }

}
