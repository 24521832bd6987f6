/*
 * Moves the order list one page back or forward for ids 555 and 666, stopping at page 1 and at
 * totalPages, and reloads with order flag 0.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * 分页按钮监听器
 * */
final class PagingListener implements View.OnClickListener {

	private ActivationDialog page;
	private final Activity activity;

	PagingListener(ActivationDialog dialog, Activity activity) {
		this.page = dialog;
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (((Button) view).getId()) {
		default:
			return;
		case 555:
			if ("1".equals(String.valueOf(page.currentPage)))
				return;
			page.currentPage--;
			page.loadPage(activity, String.valueOf(0),
					String.valueOf(page.currentPage));
			return;
		// Next leaves the switch and runs the code after it; any other id returns at default.
		case 666:
		}
		// The check compares text. On page 2 of 2 nothing happens; on page 1 of 2, currentPage
		// becomes 2 and page 2 is loaded.
		if (page.totalPages.equals(String.valueOf(page.currentPage)))
			return;
		page.currentPage++;
		page.loadPage(activity, String.valueOf(0),
				String.valueOf(page.currentPage));
	}
}
