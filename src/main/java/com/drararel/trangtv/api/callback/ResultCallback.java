package com.drararel.trangtv.api.callback;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TrangApp;
import com.drararel.trangtv.api.models.ResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Đối tượng callback xử lý dữ liệu trả về khi gọi API; kết quả được chuyển
 * tiếp cả với các mã lỗi thông thường.
 *
 * @param <T>
 *            Kiểu dữ liệu trả về.
 */
public abstract class ResultCallback<T> implements Callback<ResponseDTO<T>> {

	/**
	 * Codes other than "200", "800", "808" and "440" still reach onSuccess here, so a subclass
	 * cannot tell which code was sent. onError runs only for a missing body or a transport
	 * failure.
	 */
	@Override
	public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
		ResponseDTO<T> result = null;
		String errorCode = "999";

		if (response.isSuccessful()) {
			result = response.body();
			if (result != null) {
				errorCode = result.getResponseCode();
			}
		}

		if (result == null) {
			try {
				onError("999", getServerErrorMessage());
			} catch (NullPointerException | IllegalStateException ex) {
				ex.printStackTrace();
			}
		} else if (!"200".equals(errorCode)) {
			if ("800".equals(errorCode) || "808".equals(errorCode)) {
				showMessage(result.getMessage());
			} else if ("440".equals(errorCode)) {
				this.onSessionExpired();
			} else {
				try {
					// The payload of a non-200 response may be null or partial, and it is handed
					// on unchanged.
					onSuccess(result.getResult());
				} catch (NullPointerException | IllegalStateException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			try {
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
	 * Goes through the app singleton, so TrangApp must be initialised first.
	 */
	private String getServerErrorMessage() {
		return TrangApp.getInstance().getString(R.string.msg_server_err);
	}

	/**
	 * Bắt kết quả trả về từ API.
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
