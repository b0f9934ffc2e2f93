package com.mivaro.mobile.paysdk.kernel.task;

public class ExitTaskController {
}
