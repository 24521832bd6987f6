package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Back button on the add-bank page; it defers to the page's clear dialog.
 */
final class BackClickListener2 implements View.OnClickListener {

    private final Activity activity;
    private AddBankLayout page;

    BackClickListener2(final AddBankLayout addbanklayout,
            final Activity activity) {
        this.page = addbanklayout;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The created Bundle is never used.
        new Bundle();
        this.page.showClearDialog(this.activity);
    }

}
