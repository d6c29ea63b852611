package galravia.android.com.galravia.bleoperation.bleutils;

import java.util.UUID;

public class UUIDHelper {

    /*
      Builds a full Bluetooth UUID from a short id using the Bluetooth base UUID
     */
    public static UUID convertFromInteger(int i) {
        final long MSB = 0x0000000000001000L;
        final long LSB = 0x800000805F9B34FBL;
        long value = i & 0xFFFFFFFF;
        // The short id fills the top 32 bits; 0x2A19 gives 00002a19-0000-1000-8000-00805f9b34fb.
        return new UUID(MSB | (value << 32), LSB);
    }
}
