// Stand-in for the Baidu location SDK's LocationClientOption.LocationMode (short name of the app's
// shrunk copy).
package com.baidu.location;

public enum n {
    Hight_Accuracy
}
