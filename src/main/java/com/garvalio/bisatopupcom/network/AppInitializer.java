package com.garvalio.bisatopupcom.network;

/**
 * Made by every BaseProgressFragment as it is created. Nothing needs preparing: ApiClient holds
 * one shared HTTP client and reads the base URL from Remote Config on each call.
 */
public class AppInitializer {
}
