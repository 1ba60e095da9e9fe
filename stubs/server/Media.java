/*
 * png writes the signature, then one header chunk, one data chunk of deflated rows (each row a
 * zero filter byte and then its pixels) and an end chunk, and each chunk's CRC covers its type and
 * data. zip adds an entry for each folder prefix only the first time it appears. multipart splits
 * the body on "--" plus the boundary and reads the part name, file name and type from each part's
 * headers. It takes the data between the blank line and the CRLF before the next boundary, and it
 * stops at the closing "--" or when no header end or further boundary follows.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the server's media side: small placeholder images (solid PNGs), zip packages of
 * sticker suits, and the multipart upload form the app's UploadModule posts.
 */
final class Media {
    private Media() {
    }

    /** A solid-colour RGB PNG of the given size. */
    static byte[] png(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(row);
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A zip holding the given files, paths as keys, each folder's entry ahead of its files. */
    static byte[] zip(Map<String, byte[]> files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            java.util.Set<String> folders = new java.util.HashSet<>();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                for (int i = file.getKey().indexOf('/'); i > 0; i = file.getKey().indexOf('/', i + 1)) {
                    if (folders.add(file.getKey().substring(0, i + 1))) {
                        zip.putNextEntry(new ZipEntry(file.getKey().substring(0, i + 1)));
                        zip.closeEntry();
                    }
                }
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    /** The parts of a multipart body, in order. */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String item : header.split(";")) {
            String t = item.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Guesses a content type from the first bytes. */
    static String typeOf(byte[] data, String fallback) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return "image/png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        if (data.length > 7 && data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p') {
            return "video/mp4";
        }
        return fallback != null ? fallback : "application/octet-stream";
    }

    /** The files of one placeholder sticker suit: cover, banner, panel and count stickers. */
    static Map<String, byte[]> suitFiles(int count, int rgb) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("cover.png", png(48, 48, rgb));
        files.put("banner.png", png(96, 32, rgb));
        files.put("panel.png", png(24, 24, rgb));
        files.put("stickers/panel.png", png(24, 24, rgb));
        for (int i = 1; i <= count; i++) {
            int shade = (rgb + i * 0x0f0f0f) & 0xffffff;
            files.put("stickers/" + i + ".png", png(48, 48, shade));
            files.put("stickers/" + i + ".thumbnail.png", png(16, 16, shade));
        }
        return files;
    }
}
