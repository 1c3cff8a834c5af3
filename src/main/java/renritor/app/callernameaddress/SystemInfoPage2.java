/*
 * Fragment that fills its root TextView once in onCreateView. It shows memory figures from
 * ActivityManager, internal storage sizes from StatFs on the data directory, and the processor
 * count from the runtime. Every byte count is passed through Formatter.formatFileSize for display.
 */
package renritor.app.callernameaddress;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment that shows memory, internal storage and the CPU core count.
 */
public class SystemInfoPage2 extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView rootView = (TextView) inflater.inflate(R.layout.fragment_system_info_page2, container, false);
        Context context = getActivity();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // StatFs reports in blocks, so total and free bytes are block counts times the block size;
        // for example, 1000 blocks of 4096 bytes give 4,096,000 bytes, and the free figure uses
        // available rather than free blocks.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Kept as a long so that each product is computed in long arithmetic rather than int,
        // which a large volume would overflow.
        long blockSize = statFs.getBlockSize();
        rootView.setText("Total memory: " + Formatter.formatFileSize(context, memoryInfo.totalMem)
                + "\nAvailable memory: " + Formatter.formatFileSize(context, memoryInfo.availMem)
                + "\nInternal storage total: " + Formatter.formatFileSize(context, statFs.getBlockCount() * blockSize)
                + "\nInternal storage free: " + Formatter.formatFileSize(context, statFs.getAvailableBlocks() * blockSize)
                + "\nCPU cores: " + Runtime.getRuntime().availableProcessors());
        return rootView;
    }

    /**
     * Implemented by activities that host this fragment.
     */
    public interface InfoPageListener {
    }
}
