package com.qiyukf.unicorn.ui.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in for the Qiyu customer-service SDK's chat fragment (com.qiyukf.unicorn), not served; the stand-in SDK never makes one. */
public class ServiceMessageFragment extends Fragment {
}
