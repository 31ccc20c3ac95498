package com.drararel.trangtv.api.callback;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TrangApp;
import com.drararel.trangtv.api.models.ResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Đối tượng callback xử lý dữ liệu trả về khi gọi API thành công / thất bại
 * 
 * @param <T>
 *            Kiểu dữ liệu trả về.
 */
public abstract class ApiCallback<T> implements Callback<ResponseDTO<T>> {

	/**
	 * Dispatch rules: a null body or a non-2xx HTTP status goes to onError with "999"; "200" calls
	 * onSuccess; "800" and "808" only call showMessage; "440" only calls onSessionExpired; any
	 * other code goes to onError with the server's own code and message.
	 */
	@Override
	public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
		ResponseDTO<T> result = null;
		String errorCode = "999";
		String errorMessage = "";

		if (response.isSuccessful()) {
			result = response.body();
			if (result != null) {
				errorCode = result.getResponseCode();
				errorMessage = result.getMessage();
			}
		}
		// A null body here means the server's message is never read, so the app's generic
		// server-error string is shown instead.
		if (result == null) {
			try {
				onError("999", getServerErrorMessage());
			} catch (NullPointerException | IllegalStateException ex) {
				ex.printStackTrace();
			}
		} else if (!"200".equals(errorCode)) {
			// These codes call neither onSuccess nor onError. The default showMessage does
			// nothing, so a subclass must override it for the message to reach the user.
			if ("800".equals(errorCode) || "808".equals(errorCode)) {
				showMessage(result.getMessage());
			} else if ("440".equals(errorCode)) {
				this.onSessionExpired();
			} else {
				try {
					onError(errorCode, errorMessage);
				} catch (NullPointerException | IllegalStateException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			try {
				// getResult() may be null even with code "200". NullPointerException and
				// IllegalStateException from the subclass are printed and swallowed; other
				// exceptions propagate.
				onSuccess(result.getResult());
			} catch (NullPointerException | IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	protected void showMessage(String message) {}

	protected void onSessionExpired() {}

	@Override
	public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
		try {
			t.printStackTrace();
			onError("999", getServerErrorMessage());
		} catch (NullPointerException | IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Goes through the app singleton, so TrangApp must be initialised before any response arrives.
	 */
	private String getServerErrorMessage() {
		return TrangApp.getInstance().getString(R.string.msg_server_err);
	}

	/**
	 * Bắt kết quả sau khi gọi API thành công.
	 * 
	 * @param result
	 *            Kết quả trả về.
	 */
	public abstract void onSuccess(T result);

	/**
	 * Bắt kiểu lỗi sau khi gọi API thất bại.
	 * 
	 * @param code
	 *            Mã lỗi.
	 * @param message
	 *            Thông báo lỗi đi kèm.
	 */
	public abstract void onError(String code, String message);
}
