/*
 * Decodes a list of 4-byte alarm records held in a fixed 40-byte buffer. reset stores the first
 * packet, and appendChunk copies a further packet after it and decodes the buffer. decodeRecords
 * builds an AlarmEntity per record and sets the shared PacketDecoder.parseState back to 0.
 */
package app.ble;

import java.util.ArrayList;
import java.util.List;

import model.AlarmEntity;

/**
 * 解析每条4字节的记录列表
 */
public class RecordDecoder {
    /**
     * Bytes past 40 are dropped, which caps decoding at 9 records, (40 - 3) / 4.
     */
    private byte[] buffer = new byte[40];
    private int length;

    public void reset(byte[] hdr) {
        int count = Math.min(hdr.length, buffer.length);
        for (int i = 0; i < count; i++) {
            buffer[i] = hdr[i];
        }
        length = count;
    }

    public ParseResult appendChunk(byte[] dat) {
        // Copies after the bytes stored by reset, clipped to the free space, then decodes the
        // whole buffer.
        int count = Math.min(dat.length, Math.max(0, buffer.length - length));
        for (int i = 0; i < count; i++) {
            buffer[length + i] = dat[i];
        }
        return decodeRecords(buffer);
    }

    public ParseResult decodeRecords(byte[] buf) {
        List<AlarmEntity> records = new ArrayList<>();
        final int len = ByteUtils.toUnsigned(buf[1]);//数据长度
        // A length byte of 16 gives 4 records at offsets 3, 7, 11 and 15, never more than fit
        // after the 3-byte prefix.
        final int recordCount = Math.min(len / 4, Math.max(0, (buf.length - 3) / 4));

        //每条记录4字节
        for (int i = 0; i < recordCount; i++) {
            //四个字节全为0xff的空记录跳过
            if (ByteUtils.toUnsigned(buf[i * 4 + 3]) == 0x00ff &&
                ByteUtils.toUnsigned(buf[i * 4 + 4]) == 0x00ff &&
                ByteUtils.toUnsigned(buf[i * 4 + 5]) == 0x00ff &&
                ByteUtils.toUnsigned(buf[i * 4 + 6]) == 0x00ff) continue;

            AlarmEntity record = new AlarmEntity();

            // Each record holds flags, hour, minute and number, in that order.
            record.setNumber((ByteUtils.toUnsigned(buf[i * 4 + 6])));
            record.setHour(ByteUtils.toUnsigned(buf[i * 4 + 4]));
            record.setMinute((ByteUtils.toUnsigned(buf[i * 4 + 5])));

            // 0x01 and 0x0c are matched before the bit decode: 0x01 sets only enabled and leaves
            // repeatDays unset, while 0x0c enables all seven days.
            if (buf[i * 4 + 3] == 0x01) {
                record.setEnabled(true);
            } else if (buf[i * 4 + 3] == 0x0c) {
                record.setEnabled(true);
                boolean[] i2c = new boolean[7];
                i2c[0] = true;
                i2c[1] = true;
                i2c[2] = true;
                i2c[3] = true;
                i2c[4] = true;
                i2c[5] = true;
                i2c[6] = true;
                record.setRepeatDays(i2c);
            } else {
                // 最低位为开关标志，其余7位依次对应7个标志
                boolean[] i2c = new boolean[7];
                // For example, flags 0x05 set bit 0, so the record is enabled, and bit 2, so
                // repeatDays[1] is true.
                byte[] i2byte = ByteUtils.toBitsLsb(ByteUtils.toUnsigned(buf[i * 4 + 3]));

                if (i2byte[0] == 0x01) {
                    record.setEnabled(true);
                } else {
                    record.setEnabled(false);
                }
                for (int j = 1; j < i2byte.length; j++) {
                    if (i2byte[j] == 0x00) {
                        i2c[j - 1] = false;
                    } else {
                        i2c[j - 1] = true;

                    }
                }
                record.setRepeatDays(i2c);

            }
            records.add(record);
        }

        ParseResult result = new ParseResult();
        result.complete = true;
        result.hasNext = false;
        result.data = records;
        PacketDecoder.parseState = 0;

        return result;
    }
}
