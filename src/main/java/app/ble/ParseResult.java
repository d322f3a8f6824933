/*
 * Carries one BleFrameParser outcome: data holds a segment, a session or a status number, and the
 * flags say whether a unit is complete and whether more frames follow.
 */
package app.ble;

import java.util.List;

import model.SleepRecord;

public class ParseResult {
    public Object data;
    public List<SleepRecord> items;
    public boolean hasNext;
    public boolean complete;

    @Override
    public String toString() {
        return "HandlerBleDataResult{" +
                "data=" + data +
                ", hasNext=" + hasNext +
                ", isComplete=" + complete +
                '}';
    }
}
