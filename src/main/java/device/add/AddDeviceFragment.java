/*
 * Shows an add-device button. A tap runs UserInfoHelper.loadUserInfo with the key "addDevice", and
 * only when its callback reports allow does startNetworkConfig open NetworkConfigActivity.
 */
package device.add;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.module.mine.device.bodyfat.NetworkConfigActivity;
import com.torrono.mobile.health.tool.UserInfoHelper;

public class AddDeviceFragment extends BaseFragment {
    private TextView addDeviceBtn;

    public static AddDeviceFragment newInstance() {
        return new AddDeviceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_layout;
    }

    @Override
    protected int getMenuResId() {
        // Supplies the options menu resource, unlike the home screen, which returns 0.
        return R.menu.test;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        addDeviceBtn.setOnClickListener((v) -> {
            // The result arrives through the callback rather than as a return value, so the
            // network-config screen opens only after the user-info check completes.
            UserInfoHelper.loadUserInfo(getActivity(), "addDevice", allow -> {
                startNetworkConfig(allow);
            });
        });
    }

    @Override
    protected void initView() {
        addDeviceBtn = rootView.findViewById(R.id.add_device_btn);
    }

    private void startNetworkConfig(boolean allow) {
        if (allow) {
            Intent intent = new Intent(activity, NetworkConfigActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing NetworkConfigActivity in the task to the
            // front and closes activities above it, rather than stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

}
