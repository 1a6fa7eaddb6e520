package com.example.ShamSwap.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class AdminUsersActivity extends AppCompatActivity {
}
