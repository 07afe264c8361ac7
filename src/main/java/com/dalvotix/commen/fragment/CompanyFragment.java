package com.dalvotix.commen.fragment;

import android.app.Fragment;

/**
 * SKELETON (issue 6 fills it in).
 */
public class CompanyFragment extends Fragment {
}
