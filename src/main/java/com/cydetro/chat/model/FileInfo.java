/*
 * Plain holder for a file's name, MIME type, URL and size, kept in accessors; with no JSON
 * overrides, only the inherited id is serialized.
 */
package com.cydetro.chat.model;

public final class FileInfo extends BaseModel {
    private String fileName;
    private String mimeType;
    private String url;
    /**
     * Boxed Long, so a size can stay unset as null rather than zero.
     */
    private Long fileSize;
    
    public final String getFileName() {
        return fileName;
    }
    
    public final void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
    
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public final String getMimeType() {
        return mimeType;
    }
    
    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final Long getFileSize() {
        return fileSize;
    }
    
}
