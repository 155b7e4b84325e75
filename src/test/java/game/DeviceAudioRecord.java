/*
 * Robolectric shadow put in place of AudioRecord by the test's @Config, replacing the two native
 * calls so a recorder can be built and started without hardware.
 */
package game;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands for the device's microphone: a frame-aligned minimum buffer, and the start result a test chooses. */
@Implements(AudioRecord.class)
public class DeviceAudioRecord
{
    /**
     * Static and never reset here, so a value set by one test carries into any later test in the
     * same run.
     */
    static int startResult = AudioRecord.SUCCESS;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat)
    {
        return 4096;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId)
    {
        return startResult;
    }
}
