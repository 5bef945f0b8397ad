// Stand-in backend of the app (not a real product's server): img/<name> answers an uploaded picture of that name, else a
// small solid PNG whose colour comes from the name.
package freshserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers img/<name> with the uploaded bytes stored under that name, labelled image/jpeg.
 * Otherwise it builds a 64×64 solid-colour PNG whose red, green and blue channels, each 64 to 191,
 * come from bits of the name's hashCode.
 */
class ImageApi {
    private static final int SIZE = 64;

    static void register(FreshServer server) {
        server.route("img/{name}", ImageApi::image);
    }

    static Object image(Req req) {
        byte[] upload = req.state.uploads.get(req.pathArg);
        if (upload != null) {
            return new FreshServer.Raw("image/jpeg", upload);
        }
        int hash = req.pathArg.hashCode();
        int r = 64 + (hash & 0x7f), g = 64 + ((hash >> 8) & 0x7f), b = 64 + ((hash >> 16) & 0x7f);
        try {
            return new FreshServer.Raw("image/png", png(r, g, b));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < SIZE; y++) {
            z.write(0);
            for (int x = 0; x < SIZE; x++) {
                z.write(r);
                z.write(g);
                z.write(b);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(SIZE);
        h.writeInt(SIZE);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", header.toByteArray());
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
