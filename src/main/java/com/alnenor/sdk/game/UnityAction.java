/*
 * Names for messages sent into Unity, where each constant overrides getName with its own string.
 * callGame uses sdkCallBack.toString(), which gives the constant name, so getName is not what it
 * sends; for sdkCallBack the two strings are the same.
 */
package com.alnenor.sdk.game;

public enum UnityAction {
	LoginSuccess {
		@Override
		public String getName() {
			return "LoginSuccess";
		}
	},
	PaySuccess {
		@Override
		public String getName() {
			return "PaySuccess";
		}
	},
	PayFail {
		@Override
		public String getName() {
			return "PayFail";
		}
	},
	NewHeadUpload {
		@Override
		public String getName() {
			return "NewHeadUpload";
		}
	},
	ChangeAccount {
		@Override
		public String getName() {
			return "ChangeAccount";
		}
	},
	/**
	 * Here getName ("closeAv") differs from the constant name. ShareSuccess and GetPayInfoSuccess
	 * also return names starting in lower case, so toString and getName differ for all three.
	 */
	AvPlaySuccess {
		@Override
		public String getName() {
			return "closeAv";
		}
	},
	ShareSuccess {
		@Override
		public String getName() {
			return "shareSuccess";
		}
	},
	FinishSuccess {
		@Override
		public String getName() {
			return "FinishSuccess";
		}
	},
	GetPayInfoSuccess {
		@Override
		public String getName() {
			return "getPayInfoSuccess";
		}
	},
	LogOut {
		@Override
		public String getName() {
			return "LogOut";
		}
	},
	GameExit {
		@Override
		public String getName() {
			return "GameExit";
		}
	},
	RefreshBindAccout {
		@Override
		public String getName() {
			return "RefreshBindAccout";
		}
	},
	sdkCallBack {
		@Override
		public String getName() {
			return "sdkCallBack";
		}
	};

	public abstract String getName();
}
