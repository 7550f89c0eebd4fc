/*
 * Robolectric test that PolicyProcessViewModel's load-more requests page 2 after the first load
 * requested page 1. The application's Api is wrapped in a recording proxy set through reflection.
 * The test logs in, runs a load and then a load-more, and compares both the requested pages and
 * the lists the view receives.
 */
package com.ixvetia.wisefarm.vm;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.app.WFApplication;
import com.ixvetia.wisefarm.bean.ProcesslistBean;
import com.ixvetia.wisefarm.http.Api;
import com.ixvetia.wisefarm.ui.Screens;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The mended slip: the process list's load-more asks for the next page, as the other lists do.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyProcessViewModelTest {

    /**
     * The view keeps every list passed to set and add, in call order. All its other callbacks do
     * nothing.
     */
    static class ProcessView implements IPolicyProcessView {
        final Context context = RuntimeEnvironment.getApplication();
        final List<List<ProcesslistBean>> set = new ArrayList<>();
        final List<List<ProcesslistBean>> added = new ArrayList<>();

        public ViewGroup getRootView() { return new FrameLayout(context); }
        public Context getContext() { return context; }
        public void showToastMsg(String message) { }
        public void showToastMsg(int resId) { }
        public void hideRefreshing() { }
        public void setProcessPolicyListData(List<ProcesslistBean> list) { set.add(list); }
        public void addProcessPolicyListData(List<ProcesslistBean> list) { added.add(list); }
        public void moveToPolicyProcessTaskView(String processId, String processName) { }
        public void moveToPolicyProcessDetailView(String processId) { }
        public void moveToPolicyProcessTaskDetailView(String taskId) { }
    }

    @Test
    public void processLoadMoreAsksForTheNextPage() throws Exception {
        WFApplication app = (WFApplication) RuntimeEnvironment.getApplication();
        final Api real = app.getApi();
        final List<Object> pagesAsked = new ArrayList<>();
        // For getProcessList, the proxy records the first argument, compared with 1 and 2 below.
        // Every call, recorded or not, is forwarded to the real Api, so the answers are unchanged.
        Api recording = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class}, (proxy, method, args) -> {
            if (method.getName().equals("getProcessList")) {
                pagesAsked.add(args[0]);
            }
            return method.invoke(real, args);
        });
        // The private api field is replaced before Screens.login and the view model run, so
        // requests made afterwards through that field pass the proxy.
        Field api = WFApplication.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(app, recording);

        Screens.login("admin", "123456");

        ProcessView view = new ProcessView();
        PolicyProcessViewModel vm = new PolicyProcessViewModel(view);
        vm.loadProcessPolicyListData();
        Looping.until(() -> view.set.size() == 1);
        vm.addProcessPolicyListData();
        Looping.until(() -> view.added.size() == 1);

        // List equality checks both the order and that exactly two pages were requested.
        assertEquals(Arrays.<Object>asList(1, 2), pagesAsked);
        assertFalse(view.added.get(0).isEmpty());
        // Page 2's first process must differ from page 1's first, so load-more did not fetch page
        // 1 again.
        assertFalse(view.set.get(0).get(0).getProcessId().equals(view.added.get(0).get(0).getProcessId()));
    }
}
