// Stand-in for MediaPipe's landmark messages (the MediaPipe framework is not available here): reads
// a serialized landmark list (protocol buffer wire format: a repeated message of float x, y, z and
// visibility, fields 1 to 4) into plain objects.
package com.google.mediapipe.formats.proto;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LandmarkProto {
    public static final class NormalizedLandmark {
        private final float[] values = new float[4];

        public float getX() {
            return values[0];
        }

        public float getY() {
            return values[1];
        }

        public float getZ() {
            return values[2];
        }

        public float getVisibility() {
            return values[3];
        }
    }

    public static final class NormalizedLandmarkList {
        private final List<NormalizedLandmark> landmarks = new ArrayList<>();

        public List<NormalizedLandmark> getLandmarkList() {
            return Collections.unmodifiableList(landmarks);
        }

        /**
         * A length or fixed-size field that runs past the end of its buffer gives an unchecked
         * ByteBuffer exception here, where protobuf's parser throws
         * InvalidProtocolBufferException, an IOException.
         */
        public static NormalizedLandmarkList parseFrom(byte[] data) throws IOException {
            NormalizedLandmarkList list = new NormalizedLandmarkList();
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            while (in.hasRemaining()) {
                long tag = readVarint(in);
                if (tag == (1 << 3 | 2)) {
                    int length = (int) readVarint(in);
                    ByteBuffer item = in.slice().order(ByteOrder.LITTLE_ENDIAN);
                    item.limit(length);
                    in.position(in.position() + length);
                    NormalizedLandmark landmark = new NormalizedLandmark();
                    while (item.hasRemaining()) {
                        long field = readVarint(item);
                        if ((field & 7) == 5 && (field >> 3) >= 1 && (field >> 3) <= 4) {
                            landmark.values[(int) (field >> 3) - 1] = item.getFloat();
                        } else {
                            skip(item, field);
                        }
                    }
                    list.landmarks.add(landmark);
                } else {
                    skip(in, tag);
                }
            }
            return list;
        }

        private static long readVarint(ByteBuffer in) throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (!in.hasRemaining()) {
                    throw new IOException("truncated message");
                }
                byte b = in.get();
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("malformed varint");
        }

        private static void skip(ByteBuffer in, long tag) throws IOException {
            switch ((int) (tag & 7)) {
                case 0:
                    readVarint(in);
                    break;
                case 1:
                    in.position(in.position() + 8);
                    break;
                case 2:
                    in.position(in.position() + (int) readVarint(in));
                    break;
                case 5:
                    in.position(in.position() + 4);
                    break;
                default:
                    // Group wire types 3 and 4 throw here, while protobuf's parser accepts and
                    // skips groups.
                    throw new IOException("unknown wire type " + (tag & 7));
            }
        }
    }
}
