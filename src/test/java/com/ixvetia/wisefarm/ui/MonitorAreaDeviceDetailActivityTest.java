/*
 * Opens MonitorAreaDeviceDetailActivity with an AREA_ID extra and checks its three device pages:
 * rows, count labels, the area picker, the empty view and paging on scroll. Results arrive
 * asynchronously, so each check first waits through Looping.until for the views to fill. The last
 * test leaves the screen aside and drives the three view models directly, against an Api whose
 * first appends fail, recording the page each request asks for.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.view.IDeviceUnionGatewayView;
import com.ixvetia.wisefarm.ui.view.IDeviceValueControllerView;
import com.ixvetia.wisefarm.ui.view.IDeviceVirtualView;
import com.ixvetia.wisefarm.vm.DeviceUnionGatewayViewModel;
import com.ixvetia.wisefarm.vm.DeviceValueControllerViewModel;
import com.ixvetia.wisefarm.vm.DeviceVirtualViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvetia.wisefarm.ui.MonitorTestSupport.rowText;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.view;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static com.ixvetia.wisefarm.ui.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * An area's devices (gateways, valve controllers, virtual devices), each a list paged from the
 * stand-in farm server.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorAreaDeviceDetailActivityTest {

    @Rule
    public final TestRule settled = Looping.settled();

    @Before
    public void setUp() {
        // Every screen here queries the server, so the session has to exist before open() runs.
        MonitorTestSupport.login();
    }

    /** As MonitorAreaDetailActivity.moveToDeviceDetail opens it, or the category tab with "-1". */
    private MonitorAreaDeviceDetailActivity open(String areaId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorAreaDeviceDetailActivity.class);
        intent.putExtra("AREA_ID", areaId);
        // start() runs setup(), so the activity is created, started and resumed before it is
        // returned.
        return MonitorTestSupport.start(MonitorAreaDeviceDetailActivity.class, intent);
    }

    private static View page(MonitorAreaDeviceDetailActivity activity, Class<? extends Fragment> type) {
        // The pages are attached after the activity's setup, so the fragment and its inflated view
        // are both waited for; reading getView() at once could give null.
        Looping.until(() -> Screens.fragment(activity.getSupportFragmentManager(), type) != null
                && Screens.fragment(activity.getSupportFragmentManager(), type).getView() != null);
        return Screens.fragment(activity.getSupportFragmentManager(), type).getView();
    }

    private static RecyclerView list(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_union_gateway_list);
        // The gateway list id is tried first and the valve controller id is the fallback, so one
        // helper serves every device page.
        return rv != null ? rv : (RecyclerView) page.findViewById(R.id.rv_value_controller_list);
    }

    private static void waitForRows(View page, int rows) {
        // This waits for equality, not "at least": a page that loads more rows than expected never
        // meets the wait.
        Looping.until(() -> list(page).getAdapter().getItemCount() == rows);
    }

    @Test
    public void listsTheGatewaysValveControllersAndVirtualDevicesOfTheArea() {
        MonitorAreaDeviceDetailActivity activity = open("11");
        assertEquals("设备", text(activity.getWindow().getDecorView(), R.id.tv_title));

        View gateways = page(activity, DeviceUnionGatewayFragment.class);
        waitForRows(gateways, 1);
        // The area name is filled from a separate answer from the device rows, so it gets its own
        // wait.
        Looping.until(() -> text(gateways, R.id.btn_area_name).equals("东区大田"));
        assertEquals("1", text(gateways, R.id.tv_count));
        assertEquals("东区网关", rowText(list(gateways), 0, R.id.tv_union_gateway_name));
        assertEquals("100%", rowText(list(gateways), 0, R.id.tv_valve_num));

        View valves = page(activity, DeviceValueControllerFragment.class);
        waitForRows(valves, 4);
        assertEquals("4", text(valves, R.id.tv_count));
        assertEquals("东区阀控器A", rowText(list(valves), 0, R.id.tv_union_gateway_name));

        View virtual = page(activity, DeviceVirtualFragment.class);
        waitForRows(virtual, 3);
        assertEquals("东区气象虚拟站", rowText(list(virtual), 0, R.id.tv_union_gateway_name));
    }

    @Test
    public void anAreaWithoutDevicesShowsTheEmptyViewUntilAnotherAreaIsPicked() {
        // Area "12" has no devices, and the picker shows it as 西区大田.
        MonitorAreaDeviceDetailActivity activity = open("12");
        View gateways = page(activity, DeviceUnionGatewayFragment.class);
        ViewGroup root = (ViewGroup) gateways.findViewById(R.id.ll_root);
        // The empty view is only added into ll_root once the empty answer arrives.
        Looping.until(() -> root.findViewById(R.id.btn_refresh) != null);
        assertEquals(View.GONE, gateways.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals("0", text(gateways, R.id.tv_count));

        Looping.until(() -> "西区大田".equals(text(gateways, R.id.btn_area_name)));
        // the area picker stays usable: 东区大田 is the first area of the farm
        pick(gateways.findViewById(R.id.btn_area_name), 0);
        // Picking row 0 reloads the page for 东区大田; its one row removes the empty view and shows
        // the list again.
        waitForRows(gateways, 1);
        assertNull(root.findViewById(R.id.btn_refresh));
        assertEquals(View.VISIBLE, gateways.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals("东区大田", text(gateways, R.id.btn_area_name));
    }

    /** Scrolls a device list to its bottom, where the next page is asked for. */
    private static void scrollToBottom(View page) {
        NestedScrollView nsv = (NestedScrollView) page.findViewById(R.id.nsv_root);
        // Until the content is taller than the viewport there is nothing to scroll, and so no
        // request for the next page.
        Looping.until(() -> nsv.getChildAt(0).getHeight() > nsv.getHeight());
        Screens.scrollToBottom(nsv);
    }

    @Test
    public void allAreasPageByPageUntilThePeriodMessage() {
        // "-1" asks for the devices of all areas.
        MonitorAreaDeviceDetailActivity activity = open("-1");
        View valves = page(activity, DeviceValueControllerFragment.class);
        // Pages of 5 against a total of 12, so the scrolls below bring 5 + 5 + 2 rows.
        waitForRows(valves, 5);
        assertEquals("12", text(valves, R.id.tv_count));
        scrollToBottom(valves);
        waitForRows(valves, 10);
        scrollToBottom(valves);
        waitForRows(valves, 12);
        // Loading the last page shows no message; only a scroll past it does.
        assertNull(ShadowToast.getTextOfLatestToast());
        scrollToBottom(valves);
        // With all 12 rows loaded, the scroll gives the msg_period toast and no further rows.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_period), ShadowToast.getTextOfLatestToast());

        View virtual = page(activity, DeviceVirtualFragment.class);
        waitForRows(virtual, 5);
        scrollToBottom(virtual);
        // The virtual list has 7 rows: a page of 5, then 2.
        waitForRows(virtual, 7);
        assertEquals("7", text(virtual, R.id.tv_count));
    }

    /** The page number asked shows a skipped page (the stand-in itself goes on from pagingId). */
    @Test
    public void eachDeviceListAsksAgainForThePageWhoseAppendFailed() {
        // Holds args[1] of every Api call, in the order the calls are made.
        List<Object> pages = new ArrayList<>();
        // the first append of each list meets a lost network
        MonitorTestSupport.api((call, args) -> pages.add(args[1]) && pages.size() <= 3);
        // Each view model gets a proxy view, which gives the app as its context and null for every
        // other call.
        DeviceUnionGatewayViewModel gateways = new DeviceUnionGatewayViewModel(view(IDeviceUnionGatewayView.class, new ArrayList<>()));
        DeviceValueControllerViewModel valves = new DeviceValueControllerViewModel(view(IDeviceValueControllerView.class, new ArrayList<>()));
        DeviceVirtualViewModel virtual = new DeviceVirtualViewModel(view(IDeviceVirtualView.class, new ArrayList<>()));
        for (Object vm : new Object[]{gateways, valves, virtual}) {
            // With next set, each add…Data call sends a request instead of treating the list as
            // complete.
            ReflectionHelpers.setField(vm, "next", true); // as after a first page with more to come
        }
        for (int i = 0; i < 2; i++) {
            gateways.addDeviceGetwayListData();
            valves.addDeviceValveListData();
            virtual.addVirtualValveListData();
            // The answers of a round, failed ones included, are let through before the next round
            // asks again.
            Looping.answered();
        }
        // There are six requests: in each list the failed append and the append after it both ask
        // for page 2.
        assertEquals(Arrays.<Object>asList(2, 2, 2, 2, 2, 2), pages);
    }
}
