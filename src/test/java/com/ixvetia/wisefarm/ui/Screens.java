package com.ixvetia.wisefarm.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.bean.request.LoginRequest;
import com.ixvetia.wisefarm.bean.response.LoginResponse;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.utils.PermissionsContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import rx.Subscriber;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the policy and report screens: log in on the stand-in server as the app does, host a page, find rows,
 * pull to refresh.
 */
public final class Screens {

    private Screens() {
    }

    /** Logs in through UserModel and stores the permissions, as LoginViewModel does on success. */
    public static void login(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setUserAccount(account);
        request.setPassword(password);
        final LoginResponse[] response = new LoginResponse[1];
        final Throwable[] error = new Throwable[1];
        new UserModel(RuntimeEnvironment.getApplication()).login(request, new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }

            @Override
            public void onNext(LoginResponse r) {
                response[0] = r;
            }
        });
        Looping.until(() -> response[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError("login failed (is the stand-in server running?)", error[0]);
        }
        PermissionsContext.getInstance().setPermissions(response[0].getPermissions());
    }

    /** The manager's fragment of this class, or null (support 25.3.1 has no list before the first fragment). */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() != null) {
            for (Fragment f : manager.getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /** Shows a page in a plain support FragmentActivity. */
    static FragmentActivity host(Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    /** The laid-out row at an adapter position. */
    static View row(RecyclerView list, int position) {
        Looping.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a picker button's popup list and taps one of its entries. */
    static void pick(View button, int position) {
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = find(popup.getContentView(), ListView.class);
        entries.performItemClick(null, position, position);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the loading view a request put over a page's root is gone again. */
    static void loaded(View root) {
        Looping.until(() -> find(root, ProgressBar.class) == null);
    }

    /** Taps a date button and answers its dialog with the given day. */
    static void pickDate(View button, Calendar day) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Scrolls a list page's scroll view to its bottom, where it asks for the next page. */
    static void scrollToBottom(NestedScrollView scroll) {
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
    }

    /** A pull-to-refresh gesture: the spinner shows and the layout's listener runs. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
