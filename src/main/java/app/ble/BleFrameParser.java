/*
 * Reassembles notification frames into results, keeping state between calls, so one instance must
 * see one stream's frames in order. Frames whose byte 0 is 0xa2 are control frames picked by byte
 * 4: 0 (with byte 2 also 0) starts a sync, 1 ends it, 3 and 4 clear the lists, and 5 returns an
 * empty result. Any other frame is a row numbered by byte 0, and rows 0 to 15 build one
 * BleSegment. That segment's values, id and state also feed the lists that a session later
 * receives.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.BleSegment;
import model.SyncSession;
import util.TraceLogger;

public class BleFrameParser {
    private SyncSession session;
    private boolean synced = false;

    /**
     * -1 means the next row must be 0; it is set initially, after row 15 and after a gap, but not
     * by the start frame.
     */
    private int lastSeq = -1;
    /**
     * Start frames and types 3 and 4 clear these three lists. Between those frames, pendingIds
     * gains each non-zero segment id, seenIds each distinct state and collected every value.
     */
    private List<Integer> pendingIds = new ArrayList<>();
    private Set<Integer> seenIds = new HashSet<>();
    private List<Integer> collected = new ArrayList<>();

    private Calendar calendar = Calendar.getInstance();
    /**
     * Cleared on row 0 and on a gap; the list itself is handed to the segment built at row 15.
     */
    List<Integer> buffer = new ArrayList<Integer>();

    /**
     * Returns null only for a repeated row. A start frame is read up to byte 11 and a row up to
     * byte 19.
     */
    public ParseResult parse(byte[] data) {
        ParseResult result = new ParseResult();
        if (data[0] == (byte) 0xa2 && data[2] == 0x00 && data[4] == 0x00) {
            seenIds.clear();
            pendingIds.clear();
            collected.clear();
            int year = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 5, 7));
            int month = data[7];
            int day = data[8];
            int hour = data[9];
            int minute = data[10];
            int second = data[11];
            if (synced) {
                session = new SyncSession();
                session.setYear(year);
                session.setMonth(month);
                session.setDay(day);
                session.setHour(hour);
                session.setMinute(minute);
                session.setSecond(second);
            }
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);

            result.complete = false;
            result.hasNext = true;

        } else if (data[0] == (byte) 0xa2 && data[4] == 0x01) {
            // Type 1 resets the shared PacketDecoder.parseState but does not clear the lists, so a
            // session handed over below carries what was gathered since the start frame.
            result.complete = true;
            PacketDecoder.parseState = 0;
            // Any value other than 0 hands over session, which only a start frame received while
            // synced creates; without one, data stays null.
            if (data[3] == 0x00) {
                result.hasNext = false;
                result.data = 1;
            } else {
                if (session != null) {
                    session.setPendingIds(pendingIds);
                    session.setSeenIds(seenIds);
                    session.setCollected(collected);
                }
                result.data = session;
                result.hasNext = true;
            }
        } else if (data[0] == (byte) 0xa2 && data[4] == 0x03) {
            TraceLogger.logInfo("异常关闭");
            seenIds.clear();
            collected.clear();
            pendingIds.clear();
            PacketDecoder.parseState = 0;

            result.complete = true;
            result.hasNext = false;
            result.data = 2;
        } else if (data[0] == (byte) 0xa2 && data[4] == 0x04) {
            seenIds.clear();
            collected.clear();
            pendingIds.clear();
            PacketDecoder.parseState = 0;

            result.complete = true;
            result.hasNext = false;

        } else if (data[0] == (byte) 0xa2 && data[4] == 0x05) {
        } else {
            // Example: after rows 0 to 3, lastSeq is 3, so row 4 is accepted, row 3 again returns
            // null and row 6 counts as a gap.
            int seq = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 0, 1));
            if (lastSeq == (seq - 1)) {
                // Row 15 ends the segment with six values from bytes 2-13, the id from 14-15 and
                // the state from 16-17, so a full segment holds 15 * 9 + 6 = 141 values.
                if (seq == 15) {
                    lastSeq = -1;
                    for (int i = 2; i < 14; i = i + 2) {
                        int num = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, i, i + 2));
                        buffer.add(num);
                    }
                    int id = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 14, 16));
                    int state = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, 16, 18));


                    BleSegment segment = new BleSegment();
                    segment.setData(buffer);
                    segment.setId(id);
                    segment.setState(state);
                    //处理segment;
                    if (segment.getId() != 0) pendingIds.add(segment.getId());
                    seenIds.add(segment.getState());
                    collected.addAll(buffer);

                    if (this.synced) {

                        result.complete = false;
                        result.hasNext = true;

                    } else {
                        result.complete = true;
                        result.hasNext = true;
                        result.data = segment;


                    }
                } else {
                    lastSeq = seq;
                    // Rows 0 to 14 each append nine values from bytes 2-19.
                    if (seq == 0) buffer.clear();
                    for (int i = 2; i < 20; i = i + 2) {
                        int num = ByteUtils.hexBytesToInt(Arrays.copyOfRange(data, i, i + 2));
                        buffer.add(num);
                    }
                    result.complete = false;
                    result.hasNext = true;
                }
            } else if (lastSeq == seq) {
                return null;
            } else {
                // After a gap, rows are dropped and both result flags stay false; a row 0 starts
                // the next segment at once.
                buffer.clear();
                lastSeq = -1;
                if (seq == 0) return parse(data);
            }

        }

        return result;
    }


}
