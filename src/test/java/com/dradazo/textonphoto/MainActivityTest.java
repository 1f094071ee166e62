/*
 * Robolectric tests for the home screen. At start an alert is showing, and its first item requests
 * WRITE_EXTERNAL_STORAGE. A denied result for request code 200 shows a fixed toast, and a granted
 * one shows none. After a grant, the start and library buttons still open the editor and Library,
 * and the policy and more-apps buttons start view Intents.
 */
package com.dradazo.textonphoto;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeAsksForStoragePermissionAndToastsOnDenial() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Item 0 of the dialog's list is the one that must trigger the permission request.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The result is passed in by hand with request code 200; nothing answers the recorded
        // request otherwise.
        activity.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please Enable Storage Permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantKeepsTheButtonsWorking() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant must stay silent; Robolectric resets toast state between tests, so only this
        // activity's toasts count.
        assertNull(ShadowToast.getLatestToast());

        activity.findViewById(R.id.startbutton).performClick();
        assertEquals(PhotoTextEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.librarybutton).performClick();
        assertEquals(Library.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyAndMoreAppsOpenTheirLinks() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.policybutton).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy button must open exactly this address with ACTION_VIEW.
        assertEquals("https://privacy-policy.example", policy.getDataString());

        activity.findViewById(R.id.moreapps).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }
}
