package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

/**
 * Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2): the headless fragment that asks
 * a FragmentActivity for permissions and hands the answer back.
 */
public class RxPermissionsFragment extends Fragment {

    private RxPermissions.Answer mAnswer;

    void ask(String[] permissions, RxPermissions.Answer answer) {
        mAnswer = answer;
        requestPermissions(permissions, RxPermissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RxPermissions.REQUEST_CODE && mAnswer != null) {
            RxPermissions.Answer answer = mAnswer;
            mAnswer = null;
            answer.onAnswer(permissions, grantResults);
        }
    }
}
