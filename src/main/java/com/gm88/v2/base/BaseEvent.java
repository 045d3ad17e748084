package com.gm88.v2.base;

// Placeholder event type so that every BaseV4Fragment has a subscriber method.
public class BaseEvent {
}
