// Injected by AssetWebViewClient after each page of FYWebViewActivity has loaded.
// Bridge to the native side: the page calls dsBridge.call("callNative", {method, param}, callback)
// (methods: close, openUrl, acceptPrivacy, rejuctPrivacy, exitApp, getInitData); the native side
// calls the JS handler "onBack" when the back key is pressed.
(function () {
  if (!window.dsBridge) {
    window._dsf = window._dsf || {};
    window.dscb = window.dscb || 0;
    window.dsBridge = {
      call: function (method, args, cb) {
        if (typeof args == 'function') { cb = args; args = {}; }
        var arg = {data: args === undefined ? null : args};
        if (typeof cb == 'function') {
          var name = 'dscb' + window.dscb++;
          window[name] = cb;
          arg.callback = name;
        }
        var ret = window._dsbridge ? window._dsbridge.call(method, JSON.stringify(arg)) : '';
        return JSON.parse(ret || '{}').data;
      },
      register: function (name, fn) {
        window._dsf[name] = window[name] = fn;
      }
    };
    // Native -> JS: {method, callbackId, data: JSON array of arguments}
    window._handleMessageFromNative = function (info) {
      var f = window._dsf[info.method];
      if (!f) return;
      var ret = f.apply(null, JSON.parse(info.data || '[]'));
      dsBridge.call('_dsb.returnValue', {id: info.callbackId, data: ret, complete: true});
    };
  }
  if (!window._dsf || !window._dsf.onBack) {
    dsBridge.register('onBack', function () {
      dsBridge.call('callNative', {method: 'close', param: {}});
      return true;
    });
  }
})();
