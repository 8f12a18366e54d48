{
 "update": {"title": "New Version Update", "message": "Please update new version", "version": "1.0", "url": "", "force": false},
 "max": {"banner": 3, "full": 4, "event": 5},
 "ads": [
  {"name": "admob", "banner": 0, "full": 0},
  {"name": "facebook", "banner": 1, "full": 1},
  {"name": "startapp", "banner": 2, "full": 3},
  {"name": "appnext", "banner": -1, "full": 2}
 ],
 "more_app": [
  {"name": "Skins Pack", "url": "https://play.google.com/store/apps/details?id=com.example.skins", "icon": "skins.png", "detail": "Free skins", "enable": true},
  {"name": "Old Promo", "url": "https://play.google.com/store/apps/details?id=com.example.old", "icon": "skins.png", "enable": false}
 ]
}
